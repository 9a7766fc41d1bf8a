// Stand-in for the channel framework that loads the plug-in: keeps the host's activity, hands the
// activity's events to the plug-in's callback and the plug-in's results to the game's listener.
package com.bzsuper.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class BzSDK {
    /** What the game hears from the plug-in. */
    public interface Listener {
        void onResult(int code, String msg);

        void onLoginResult(String result);

        void onLogout();

        void onSwitchAccount();
    }

    private static BzSDK instance;
    private Activity context;
    private Listener listener;
    private ActivityCallbackAdapter callback = new ActivityCallbackAdapter();

    public static BzSDK getInstance() {
        if (instance == null) {
            instance = new BzSDK();
        }
        return instance;
    }

    /** The host's init: its activity and the game's listener. */
    public void init(Activity activity, Listener l) {
        context = activity;
        listener = l;
    }

    public Application getApplication() {
        return context.getApplication();
    }

    public Activity getContext() {
        return context;
    }

    public void setActivityCallback(ActivityCallbackAdapter c) {
        callback = c;
    }

    public void runOnMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void onResult(int code, String msg) { listener.onResult(code, msg); }
    public void onLoginResult(String result) { listener.onLoginResult(result); }
    public void onLogout() { listener.onLogout(); }
    public void onSwitchAccount() { listener.onSwitchAccount(); }

    // The host activity's entry points.
    public void onCreate() { callback.onCreate(); }
    public void onResume() { callback.onResume(); }
    public void onPause() { callback.onPause(); }
    public void onStop() { callback.onStop(); }
    public void onRestart() { callback.onRestart(); }
    public void onDestroy() { callback.onDestroy(); }
    public void onNewIntent(Intent intent) { callback.onNewIntent(intent); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callback.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        callback.onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
