// Stand-in for the framework's activity callback: the hooks a plug-in overrides, empty here.
package com.bzsuper.sdk;

import android.content.Intent;

public class ActivityCallbackAdapter {
    public void onCreate() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onRestart() {}
    public void onDestroy() {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onNewIntent(Intent intent) {}
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {}
}
