package com.tapsdk.tapad.model.entities;

/**
 * An ad's data: the advertised app's details shown in the page's bottom bar.
 */
public class AdInfo {

    public String appName;
    public String appVersion;
    public String developerName;
}
