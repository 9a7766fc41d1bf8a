// Stand-in for the framework's plug-in parameters; this plug-in reads none.
package com.bzsuper.sdk;

public class SDKParams {
}
