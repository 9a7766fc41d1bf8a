/*
 * Drives CCplaySDK the way the host framework would. BzSDK is initialized with the activity and a
 * listener that records every result code, login JSON, "logout" and "switch" in heard. The channel
 * SDK's effects are read back from its "CCPaySdk" log tag, its dialogs and its floating views.
 * BzSDK.runOnMainThread posts to the main looper, so most steps are followed by idle() before
 * anything is checked. Login runs as privacy agreement, then permission answer, then an
 * account-name dialog, and the helpers replay those steps.
 */
package com.u8.sdk;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.bzsuper.sdk.BzSDK;
import com.bzsuper.sdk.PayParams;
import com.bzsuper.sdk.SDKParams;
import com.bzsuper.sdk.UserExtraData;
import com.lion.ccpay.sdk.CCPaySdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** CCplaySDK as the framework calls it, over the framework and channel stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CCplaySDKTest {
    /**
     * 23 characters long; pay accepts it, while the same order less its first character is refused
     * with a toast.
     */
    private static final String ORDER = "12345678901234567890123";
    /**
     * The game listener's output in order of arrival: result codes as strings, login results as
     * JSON text, and the logout and switch events.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity act;
    private CCplaySDK sdk;

    @Before
    public void setUp() throws Exception {
        // Each of the three classes keeps its singleton in a static instance field; clearing them
        // by reflection gives every test fresh ones.
        for (Class<?> c : new Class<?>[]{CCplaySDK.class, BzSDK.class, CCPaySdk.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        act = Robolectric.setupActivity(Activity.class);
        BzSDK.getInstance().init(act, new BzSDK.Listener() {
            public void onResult(int code, String msg) { heard.add("" + code); }
            public void onLoginResult(String result) { heard.add(result); }
            public void onLogout() { heard.add("logout"); }
            public void onSwitchAccount() { heard.add("switch"); }
        });
        sdk = CCplaySDK.getInstance();
        // Init reports code 1 to the listener, the only entry in heard before any test step.
        sdk.initSDK(act, new SDKParams());
    }

    private static void idle() {
        // Runs everything posted to the main looper, which is where runOnMainThread puts the
        // plug-in's work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** Agrees to the privacy dialog, then the host forwards the permission answer. */
    private static void agree(int grant) {
        click(BUTTON_POSITIVE);
        // BzSDK passes the answer on to the activity callback the plug-in registered; a grant of 0
        // is PackageManager.PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
        BzSDK.getInstance().onRequestPermissionResult(9999, new String[]{CCPaySdk.PERMISSION}, new int[]{grant});
    }

    private static void type(String name) {
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        click(BUTTON_POSITIVE);
    }

    private String lastHeard() {
        return heard.get(heard.size() - 1);
    }

    private JSONObject login(String name) throws Exception {
        sdk.login();
        idle();
        agree(0);
        type(name);
        // The listener's last entry is the login result as JSON text.
        return new JSONObject(lastHeard());
    }

    private void floating(String tag) {
        // The channel's floating controls are found in the activity's decor view by tag; "switch"
        // and "sub" are used below.
        act.getWindow().getDecorView().findViewWithTag(tag).performClick();
        idle();
    }

    private static List<ShadowLog.LogItem> logs() {
        return ShadowLog.getLogsForTag("CCPaySdk");
    }

    private static String lastLog() {
        return logs().get(logs().size() - 1).msg;
    }

    @Test
    public void initReportsSuccessAndForwardsLifecycle() {
        assertEquals(List.of("1"), heard);
        BzSDK.getInstance().onPause();
        // The plug-in's activity callback reaches the channel, which logs the event name.
        assertEquals("onPause", lastLog());
    }

    @Test
    public void loginAgreesGrantsAndReportsTheUser() throws Exception {
        assertFalse(sdk.isLogined());
        JSONObject user = login("alice");
        assertEquals("alice", user.getString("userName"));
        // The login JSON has exactly three fields, one of them userName.
        assertEquals(3, user.length());
        assertTrue(sdk.isLogined());
    }

    @Test
    public void failureReports5AndCancelAsksAgainWithoutAutoLogin() throws Exception {
        login("alice");
        sdk.logout();
        sdk.login();
        idle();
        agree(0);
        click(BUTTON_NEGATIVE); // cancel: the agreement is asked again
        agree(0);
        type(""); // the account dialog again, not alice's auto-login
        // An empty account name fails the login with code 5.
        assertEquals("5", lastHeard());
        assertFalse(sdk.isLogined());
        sdk.login(); // after a failure the remembered account signs in with no dialog
        idle();
        agree(0);
        assertEquals("alice", new JSONObject(lastHeard()).getString("userName"));
    }

    @Test
    public void noNetworkReports0() throws Exception {
        login("alice");
        // With no active network, pay and login each report 0 with no further step.
        shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        heard.clear();
        sdk.pay(pay(ORDER));
        sdk.login();
        idle();
        assertEquals(List.of("0", "0"), heard);
    }

    @Test
    public void disagreeOrDeniedPermissionReportsNothing() {
        sdk.login();
        idle();
        // Declining the privacy agreement ends the attempt with nothing sent to the listener.
        click(BUTTON_NEGATIVE);
        sdk.login();
        idle();
        agree(-1);
        click(BUTTON_POSITIVE); // the permission tip
        assertEquals(List.of("1"), heard);
        assertEquals(3, ShadowDialog.getShownDialogs().size()); // two agreements, one tip, no login
    }

    @Test
    public void liveSessionIsLoggedOutAndLoginRunsOneSecondLater() throws Exception {
        login("alice");
        AlertDialog before = dialog();
        sdk.login();
        idle();
        // A second login while signed in first logs the channel out, and no new dialog appears
        // until one second later.
        assertFalse(CCPaySdk.getInstance().isLogin());
        assertSame(before, dialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        agree(0);
        type("bob"); // the account dialog, not alice's auto-login
        assertEquals("bob", new JSONObject(lastHeard()).getString("userName"));
    }

    @Test
    public void logoutAndSwitchReportLogoutThenSwitch() throws Exception {
        login("alice");
        heard.clear();
        sdk.logout();
        idle();
        assertFalse(CCPaySdk.getInstance().isLogin());
        assertFalse(sdk.isLogined());
        login("bob"); // the account dialog again
        sdk.switchLogin();
        idle();
        assertTrue(CCPaySdk.getInstance().isLogin());
        // switchLogin leaves the channel signed in, but the plug-in no longer counts as logged in.
        assertFalse(sdk.isLogined());
        floating("switch"); // the channel's own switch
        assertFalse(CCPaySdk.getInstance().isLogin());
        // Index 2 is bob's login JSON; without it, logout, switchLogin and the floating switch
        // each report logout then switch.
        heard.remove(2);
        assertEquals(List.of("logout", "switch", "logout", "switch", "logout", "switch"), heard);
    }

    @Test
    public void subAccountChoiceReportsLogout() throws Exception {
        login("alice");
        heard.clear();
        floating("sub");
        // Picking a sub-account reports only logout, with no switch.
        assertEquals(List.of("logout"), heard);
        assertFalse(sdk.isLogined());
    }

    @Test
    public void roleDataSendsRoleFieldsUnlessType1AndDropsBadRoles() {
        sdk.submitGameData(role(1, "5"));
        idle();
        // Type 1 sends only the data type and server fields.
        assertEquals("submitExtraData {dataType=1, serverID=3, serverName=S3}", lastLog());
        sdk.submitGameData(role(2, "5"));
        idle();
        assertEquals("submitExtraData {dataType=2, serverID=3, serverName=S3, moneyNum=0, roleCreateTime=0,"
                + " roleID=r1, roleLevel=5, roleLevelUpTime=0, roleName=Ann}", lastLog());
        int n = logs().size();
        // A role level that is empty or not a number drops the submission, so no new log line
        // appears.
        sdk.submitGameData(role(2, ""));
        sdk.submitGameData(role(2, "x"));
        idle();
        assertEquals(n, logs().size());
    }

    @Test
    public void payChecksLoginAndOrderThenMapsTheStatus() throws Exception {
        sdk.pay(pay(ORDER));
        // Paying before login reports 2.
        assertEquals("2", lastHeard());
        login("alice");
        heard.clear();
        sdk.pay(pay(ORDER.substring(1)));
        idle();
        // The 22-character order is refused with this toast and reports nothing to the listener.
        assertEquals("订单号异常,请稍候重试", ShadowToast.getTextOfLatestToast());
        sdk.pay(pay(ORDER)); // the channel answers unpaid
        idle();
        // The pay call carries the order, product name, price and a type-4 data map of the pay
        // fields; the channel's default answer 201 reports nothing either.
        assertEquals("pay4OLGame " + ORDER + " Gems 6 {dataType=4, serverID=3, serverName=S3, moneyNum=6,"
                + " roleGender=1, roleID=r1, roleLevel=5, roleName=Ann, vip=2} -> 201", lastLog());
        for (int status : new int[]{200, 202, 203, 999}) {
            // Sets the status the channel returns for the next pay: 200 and the unknown 999 both
            // map to 11, 202 maps to 10 and 203 maps to 34.
            CCPaySdk.getInstance().setNextPayStatus(status);
            sdk.pay(pay(ORDER));
            idle();
        }
        assertEquals(List.of("11", "10", "34", "11"), heard);
    }

    @Test
    public void exitAfterConfirmFinishesTasksAndExits0() {
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf((ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(List.of(task));
        // Exit first shows a confirmation, and nothing ends until its positive button is clicked.
        sdk.exit();
        idle();
        int[] exit = {-1};
        SecurityManager old = System.getSecurityManager();
        // System.exit would end the test JVM, so this manager records the status in checkExit and
        // throws instead. The empty checkPermission lets every other check through, including the
        // later restore of the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission p) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            click(BUTTON_POSITIVE);
        } catch (SecurityException expected) {
        } finally {
            // Restoring in finally keeps the recording manager out of later tests even if the
            // click throws something else.
            System.setSecurityManager(old);
        }
        assertEquals(0, exit[0]);
        // Confirming exit also finishes and removes the registered app task.
        assertTrue(shadowOf(task).isFinishedAndRemoved());
    }

    private static UserExtraData role(int type, String level) {
        // Only type and level vary; server 3 with S3, role r1 and name Ann are the values the
        // expected log lines show.
        UserExtraData d = new UserExtraData();
        d.setDataType(type);
        d.setServerID(3);
        d.setServerName("S3");
        d.setRoleID("r1");
        d.setRoleLevel(level);
        d.setRoleName("Ann");
        return d;
    }

    private static PayParams pay(String order) {
        // Price 6, role level 5 and vip 2 reappear as moneyNum, roleLevel and vip in the logged
        // pay data.
        PayParams p = new PayParams();
        p.setOrderID(order);
        p.setProductName("Gems");
        p.setPrice(6);
        p.setServerId("3");
        p.setServerName("S3");
        p.setRoleId("r1");
        p.setRoleLevel(5);
        p.setRoleName("Ann");
        p.setVip(2);
        return p;
    }
}
