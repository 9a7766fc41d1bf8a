// Stand-in for the channel's sign-in and pay SDK: a privacy dialog, a permission check, a local
// account-name login, a floating switch/sub-account bar, an exit confirm, and a pay that answers
// unpaid (status 201).
package com.lion.ccpay.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lion.ccpay.bean.PlayUserInfo;
import com.lion.ccsdk.OnPermissionsListener;
import com.lion.ccsdk.OnPrivacyAgreementListener;
import com.lion.ccsdk.SdkChoiceSubsidiaryListener;
import com.lion.ccsdk.SdkExitAppListener;
import com.lion.ccsdk.SdkLoginListener;
import com.lion.ccsdk.SdkLogoutListener;
import com.lion.ccsdk.SdkPayListener;
import com.lion.ccsdk.SdkUser;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class CCPaySdk {
    private static final String TAG = "CCPaySdk";
    /** The permission login needs. */
    public static final String PERMISSION = Manifest.permission.READ_PHONE_STATE;
    private static final int UNPAID = 201;
    private static CCPaySdk instance;

    private Activity current;
    private boolean inited;
    private SdkUser user;
    private SdkUser remembered;
    private int permissionCode;
    private OnPermissionsListener permissionListener;
    private SdkLogoutListener logoutListener;
    private SdkChoiceSubsidiaryListener choiceListener;
    private View floating;
    private PlayUserInfo extraData;
    private int nextPayStatus = UNPAID;

    public static CCPaySdk getInstance() {
        if (instance == null) {
            instance = new CCPaySdk();
        }
        return instance;
    }

    public void attachBaseContext(Application app, Context base) {
        log("attachBaseContext");
    }

    /** The application's or an activity's onCreate. */
    public void onCreate(Context context) {
        if (context instanceof Activity) {
            current = (Activity) context;
        }
        log("onCreate");
    }

    public void onTerminate() {
        log("onTerminate");
    }

    public void init(Activity activity) {
        current = activity;
        inited = true;
        log("init");
    }

    public void onResume(Activity a) { keep(a, "onResume"); }
    public void onPause(Activity a) { keep(a, "onPause"); }
    public void onStop(Activity a) { keep(a, "onStop"); }
    public void onRestart(Activity a) { keep(a, "onRestart"); }

    public void onDestroy(Activity a) {
        if (current == a) {
            current = null;
        }
        log("onDestroy");
    }

    public void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public void handleIntent(Activity a, Intent intent) {
        log("handleIntent " + intent);
    }

    public void showDlgPrivacyAgreement(Activity a, OnPrivacyAgreementListener l) {
        new AlertDialog.Builder(a).setTitle("Privacy agreement")
                .setMessage("Agree to the user and privacy agreement to play.").setCancelable(false)
                .setPositiveButton("Agree", (d, w) -> l.onAgree())
                .setNegativeButton("Disagree", (d, w) -> l.onDisagree()).show();
    }

    /** Answers at once when the permission is held, else asks the current activity. */
    public void requestPermission(int code, OnPermissionsListener l) {
        if (current.checkSelfPermission(PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            l.onSuccess(code);
            return;
        }
        permissionCode = code;
        permissionListener = l;
        current.requestPermissions(new String[]{PERMISSION}, code);
    }

    public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
        OnPermissionsListener l = permissionListener;
        if (l == null || code != permissionCode) {
            return;
        }
        permissionListener = null;
        if (results.length == 0) {
            l.onCancel();
        } else if (results[0] == PackageManager.PERMISSION_GRANTED) {
            l.onSuccess(code);
        } else if (!l.onShowTipDialog()) {
            l.onFail(code);
        } else {
            String tip = l.getPermissionTip();
            new AlertDialog.Builder(current)
                    .setMessage(tip != null ? tip : "Login needs the phone state permission.")
                    .setPositiveButton("OK", null).setOnDismissListener(d -> l.onFail(code)).show();
        }
    }

    public void login(Activity a, boolean autoLogin, SdkLoginListener l) {
        if (!inited) {
            l.onLoginFail("not initialised");
            return;
        }
        if (autoLogin && remembered != null) {
            signIn(remembered.userName, l);
            return;
        }
        EditText name = new EditText(a);
        name.setHint("Account name");
        name.setTag("account");
        new AlertDialog.Builder(a).setTitle("Login").setView(name).setCancelable(false)
                .setPositiveButton("Login", (d, w) -> {
                    String n = name.getText().toString().trim();
                    if (n.isEmpty()) {
                        l.onLoginFail("empty account name");
                    } else {
                        signIn(n, l);
                    }
                })
                .setNegativeButton("Cancel", (d, w) -> l.onLoginCancel()).show();
    }

    private void signIn(String name, SdkLoginListener l) {
        SdkUser u = new SdkUser();
        // This stub makes the uid a name-based UUID, so the same account name always gives the
        // same uid, and it makes a new random token on each sign-in; nothing is checked against an
        // account server, unlike the real channel SDK, whose user and token come from its own
        // sign-in service.
        u.uid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
        u.token = UUID.randomUUID().toString();
        u.userName = name;
        user = u;
        remembered = u;
        log("login " + name);
        l.onLoginSuccess(u);
    }

    public boolean isLogin() {
        return user != null;
    }

    public void logout(Activity a) {
        user = null;
        log("logout");
    }

    public void setOnLoginOutListener(SdkLogoutListener l) {
        logoutListener = l;
    }

    public void setOnChoiceSubsidiaryListener(SdkChoiceSubsidiaryListener l) {
        choiceListener = l;
    }

    /** A bar at the activity's top end: switch account, choose a sub-account. */
    public void showFloating(Activity a) {
        if (floating != null && floating.getParent() != null) {
            ((ViewGroup) floating.getParent()).removeView(floating);
        }
        LinearLayout bar = new LinearLayout(a);
        bar.setBackgroundColor(0xCC202020);
        bar.addView(button(a, "Switch account", "switch", v -> {
            logout(a);
            if (logoutListener != null) logoutListener.onLoginOut();
        }));
        bar.addView(button(a, "Sub-account", "sub", v -> {
            if (choiceListener != null) choiceListener.onChoice(user);
        }));
        a.addContentView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        floating = bar;
    }

    private static Button button(Context c, String text, String tag, View.OnClickListener l) {
        Button b = new Button(c);
        b.setText(text);
        b.setTag(tag);
        b.setOnClickListener(l);
        return b;
    }

    public void exitApp(Activity a, boolean confirm, SdkExitAppListener l) {
        if (!confirm) {
            l.onExitApp();
            return;
        }
        new AlertDialog.Builder(a).setMessage("Exit the game?")
                .setPositiveButton("Exit", (d, w) -> l.onExitApp())
                .setNegativeButton("Cancel", null).show();
    }

    public void killApp(Activity a) {
        Process.killProcess(Process.myPid());
    }

    public void submitExtraData(PlayUserInfo info) {
        extraData = info;
        log("submitExtraData " + info);
    }

    /** No billing here: answers unpaid unless a test set the next status. */
    public void pay4OLGame(Activity a, String orderId, String productId, String productName,
                           String price, String extra, PlayUserInfo info, SdkPayListener l) {
        int status = nextPayStatus;
        nextPayStatus = UNPAID;
        log("pay4OLGame " + orderId + " " + productName + " " + price + " " + info + " -> " + status);
        l.onPayResult(status, orderId, status == UNPAID ? "unpaid" : "status " + status);
    }

    /** Test hook: the status the next payment answers with. */
    public void setNextPayStatus(int status) {
        nextPayStatus = status;
    }

    private void keep(Activity a, String event) {
        current = a;
        log(event);
    }

    private static void log(String msg) {
        Log.i(TAG, msg);
    }
}
