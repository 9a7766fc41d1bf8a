/*
 * An empty interface that declares no methods or constants.
 */
package com.tapsdk.tapad;

public interface Marker {
}
