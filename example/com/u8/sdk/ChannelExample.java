/*
 * Plays two roles. As the channel framework it uses BzSDK with a printing listener, and as the
 * game it drives CCplaySDK through init, login, role data, payment, a switch of account and exit.
 * Robolectric keeps the main looper paused, so after each step idle() runs the posted work before
 * the next dialog or view is looked up. Login needs three answers in order: the positive button of
 * the first dialog, a granted permission result handed back through BzSDK, and an account name
 * typed into the next dialog.
 */
package com.u8.sdk;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.bzsuper.sdk.BzSDK;
import com.bzsuper.sdk.PayParams;
import com.bzsuper.sdk.SDKParams;
import com.bzsuper.sdk.UserExtraData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Plays the channel framework and the game around the CCplaySDK plug-in: init, login, role data,
 * a payment, a switch of account and an exit, printing each result the framework receives.
 * Run: mvn -q test -Dtest=ChannelExample
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelExample {

    @Test
    public void run() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BzSDK bz = BzSDK.getInstance();
        bz.init(activity, new BzSDK.Listener() {
            public void onResult(int code, String msg) { System.out.println("framework: result " + code + " " + msg); }
            public void onLoginResult(String result) { System.out.println("framework: login " + result); }
            public void onLogout() { System.out.println("framework: logout"); }
            public void onSwitchAccount() { System.out.println("framework: switch account"); }
        });
        CCplaySDK sdk = CCplaySDK.getInstance();

        System.out.println("-- init");
        sdk.initSDK(activity, new SDKParams());

        System.out.println("-- login: agree, grant, type an account name");
        sdk.login();
        idle();
        press(BUTTON_POSITIVE);
        // Reads back the permission request the plug-in made, so the result reuses its request
        // code and permissions. Only one grant is reported, so this expects a single permission to
        // have been asked for.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        bz.onRequestPermissionResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ((EditText) shadowOf(dialog()).getView()).setText("player1");
        press(BUTTON_POSITIVE);

        System.out.println("-- role data (the channel keeps it; the framework hears nothing)");
        UserExtraData role = new UserExtraData();
        role.setDataType(3);
        role.setServerID(1);
        role.setServerName("Server 1");
        role.setRoleID("1001");
        role.setRoleName("Hero");
        role.setRoleLevel("12");
        sdk.submitGameData(role);
        idle();

        System.out.println("-- pay");
        PayParams pay = new PayParams();
        pay.setOrderID("2024061200000000000000001");
        pay.setProductName("60 gems");
        pay.setPrice(6);
        pay.setServerId("1");
        pay.setServerName("Server 1");
        pay.setRoleId("1001");
        pay.setRoleName("Hero");
        pay.setRoleLevel(12);
        sdk.pay(pay);
        idle();

        System.out.println("-- switch account from the floating view");
        // The floating view is found by its tag in the activity's window, so it must have been
        // added there during the earlier steps.
        activity.getWindow().getDecorView().findViewWithTag("switch").performClick();
        idle();

        System.out.println("-- exit");
        sdk.exit();
        idle();
        // No button of the exit dialog is pressed; only its message is printed.
        System.out.println("confirm dialog: " + shadowOf(dialog()).getMessage() + " (stopping here)");
    }

    private static void idle() {
        // Runs the tasks queued on the paused main looper, including ones those tasks post for
        // now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(int button) {
        // Clicks the button of whichever alert dialog was shown last, then idles so that its
        // handlers finish.
        dialog().getButton(button).performClick();
        idle();
    }
}
