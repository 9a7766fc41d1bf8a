/*
 * Bridges the BzSDK game-facing interface to the CCPaySdk channel SDK through a lazily created
 * singleton that holds the host Activity, a coarse state enum and an auto-login flag, all shared
 * by every callback below. initSDK(Activity, SDKParams) has to run first, because it stores the
 * Activity that every later CCPaySdk call uses and registers the lifecycle forwarding. Login runs
 * as a chain of privacy agreement, then permission request, then CCPaySdk login, and reports
 * success to BzSDK as a JSON string. Pay, data submission, logout, account switch and exit are
 * posted to the main thread, and their outcomes map onto BzSDK numeric result codes.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bzsuper.sdk.ActivityCallbackAdapter;
import com.bzsuper.sdk.BzSDK;
import com.bzsuper.sdk.PayParams;
import com.bzsuper.sdk.SDKParams;
import com.bzsuper.sdk.SDKTools;
import com.bzsuper.sdk.UserExtraData;
import com.lion.ccpay.bean.PlayUserInfo;
import com.lion.ccpay.sdk.CCPaySdk;
import com.lion.ccsdk.OnPermissionsListener;
import com.lion.ccsdk.OnPrivacyAgreementListener;
import com.lion.ccsdk.SdkChoiceSubsidiaryListener;
import com.lion.ccsdk.SdkExitAppListener;
import com.lion.ccsdk.SdkLoginListener;
import com.lion.ccsdk.SdkLogoutListener;
import com.lion.ccsdk.SdkPayListener;
import com.lion.ccsdk.SdkUser;

import java.util.List;

import org.json.JSONObject;

public class CCplaySDK{
    /**
     * Created on the first getInstance call and then reused by every caller.
     */
    private static CCplaySDK instance;
    /**
     * Stays null until initSDK(Activity, SDKParams) stores it; every CCPaySdk call and Toast in
     * this class uses this Activity, not the one that raised an event.
     */
    private Activity context;
    /**
     * Compared by ordinal in login and isLogined, so the declaration order of SDKState decides
     * which states count as initialised or logged in.
     */
    private SDKState state = SDKState.StateDefault;
    /**
     * Passed as the autoLogin argument of the CCPaySdk login. It is cleared on subsidiary choice,
     * cancel, account switch and logout, and set back to true after a login success or failure and
     * on exit.
     */
    private boolean allowAutoLogin = true;
    /**
     * Order matters: StateInited must come before StateLogined for the ordinal checks in login and
     * isLogined to hold.
     */
    enum SDKState{
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined,
    };
    private CCplaySDK() {

    }
    public static CCplaySDK getInstance(){
        if(instance == null){
            instance = new CCplaySDK();
        }
        return instance;
    }

    /**
     * Feeds the BzSDK Application to CCPaySdk's application-level hooks (onCreate,
     * attachBaseContext, onTerminate) in that order, and only then runs the activity-level init.
     */
    public void initSDK(Activity activity, SDKParams params) {
        context = activity;
        CCPaySdk.getInstance().onCreate(BzSDK.getInstance().getApplication());
        CCPaySdk.getInstance().attachBaseContext(BzSDK.getInstance().getApplication(), activity);
        CCPaySdk.getInstance().onTerminate();

        parseSDKParams(params);
        initSDK();
    }

    /**
     * Moves the state to StateIniting and then to StateInited within the same call, and reports
     * result code 1 to BzSDK unconditionally. login also calls this when the state is still below
     * StateInited, and in that case it uses whatever Activity is stored.
     */
    public void initSDK() {
        state = SDKState.StateIniting;
        CCPaySdk.getInstance().init(context);
        // When the user picks a subsidiary account in the SDK, this drops back to StateInited,
        // turns auto-login off and tells BzSDK the player is logged out.
        CCPaySdk.getInstance().setOnChoiceSubsidiaryListener(new SdkChoiceSubsidiaryListener() {
            @Override
            public void onChoice(SdkUser user) {
                allowAutoLogin = false;
                state = SDKState.StateInited;
                BzSDK.getInstance().onLogout();
            }
        });

        //注册activity的生命周期回调
        CCPaySdk.getInstance().onCreate(context);
        // Each lifecycle event reaching BzSDK is forwarded to the matching CCPaySdk hook, with the
        // stored Activity as its context.
        BzSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate() {
                super.onCreate();
                CCPaySdk.getInstance().onCreate(context);
            }

            @Override
            public void onResume() {
                super.onResume();
                CCPaySdk.getInstance().onResume(context);
            }

            @Override
            public void onPause() {
                super.onPause();
                CCPaySdk.getInstance().onPause(context);
            }

            @Override
            public void onStop() {
                super.onStop();
                CCPaySdk.getInstance().onStop(context);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                CCPaySdk.getInstance().onActivityResult(context, requestCode, resultCode, data);
                Log.e("ccplay","onActivityResult");
            }

            @Override
            public void onRestart() {
                super.onRestart();
                CCPaySdk.getInstance().onRestart(context);
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);

                // New intents go to CCPaySdk's handleIntent rather than a lifecycle hook.
                CCPaySdk.getInstance().handleIntent(context, intent);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                CCPaySdk.getInstance().onDestroy(context);
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                super.onRequestPermissionResult(requestCode, permissions, grantResults);
                // The result of the request made with code 9999 in loginSDK arrives here and is
                // passed on so that CCPaySdk can resolve its OnPermissionsListener.
                CCPaySdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
                Log.e("ccplay","onRequestPermissionResult");
            }
        });
        BzSDK.getInstance().onResult(1, "init success");
        state = SDKState.StateInited;
    }

    private void parseSDKParams(SDKParams params){

    }

    public void login() {
        Log.e("ccplaysdk__", "login1");


        // Lazy init: if the state is StateDefault or StateIniting, init runs again before the
        // login goes ahead.
        if(state.ordinal() < SDKState.StateInited.ordinal()){
            initSDK();
        }
        Log.e("ccplaysdk__", "login2");

        // Without a network, the call reports code 0 and stops before any UI is shown.
        if(!SDKTools.isNetworkAvailable(BzSDK.getInstance().getContext())){
            BzSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
        Log.e("ccplaysdk__", "login3");

        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // If CCPaySdk already has a session, it is logged out first. A Handler bound to
                // the thread running this Runnable waits 1000 ms before logging in again with
                // auto-login forced off; otherwise the login uses the current flag.
                if (CCPaySdk.getInstance().isLogin())
                {
                    CCPaySdk.getInstance().logout(context);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("ccplaysdk__", "login99999");
                            allowAutoLogin = false;
                            loginSDK(allowAutoLogin);
                        }
                    }, 1000);
                }
                else {
                    Log.e("ccplaysdk__", "login5");
                    loginSDK(allowAutoLogin);
                }
            }
        });
    }
    /**
     * Runs as nested callbacks: privacy dialog, then permission request 9999, then CCPaySdk login.
     * In the onDisagree, onFail and onCancel branches the chain ends without any BzSDK call, so
     * the game receives no result for those outcomes.
     */
    public void loginSDK(boolean autoLogin) {

        Log.e("ccplaysdk__", "showDlgPrivacyAgreement");

        // 显示隐私协议授权对话框
        CCPaySdk.getInstance().showDlgPrivacyAgreement(context, new OnPrivacyAgreementListener() {
            @Override
            public void onAgree() {
                Log.e("ccplaysdk__", "onAgree");
                // 同意授权
                // 授权后，权限的申请、登录操作可放在该回调中，申请获取权限
                CCPaySdk.getInstance().requestPermission(9999, new OnPermissionsListener() {
                    @Override
                    public void onSuccess(int requestCode) {
                        Log.e("ccplaysdk__", "login1");


                        // 权限获取成功

                        // 执行登录操作
                        CCPaySdk.getInstance().login(context, autoLogin, new SdkLoginListener() {
                            @Override
                            public void onLoginSuccess(SdkUser sdkUser) {
                                // StateLogined makes isLogined true, which is what lets pay go
                                // ahead; auto-login is re-enabled for the next session.
                                state = SDKState.StateLogined;
                                allowAutoLogin = true;
                                // 监听登录-成功
                                CCPaySdk.getInstance().showFloating(context);

                                // Builds, for example, uid 123, token abc and userName p1 into
                                // {"uid":123,"token":"abc","userName":"p1"}. If a put throws, the
                                // exception is printed and the partly filled object is still sent.
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("uid", sdkUser.uid);
                                    json.put("token", sdkUser.token);
                                    json.put("userName", sdkUser.userName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                BzSDK.getInstance().onLoginResult(json.toString());
                            }

                            @Override
                            public void onLoginFail(String s) {
                                Log.e("ccplaysdk__", "fail " + s);

                                // 监听登录-失败
                                state = SDKState.StateInited;
                                // Failure returns the state to StateInited and reports code 5 with
                                // the SDK message appended after "login failed.message:".
                                allowAutoLogin = true;
                                BzSDK.getInstance().onResult(5, "login failed.message:" + s);
                            }

                            @Override
                            public void onLoginCancel() {
                                // 监听登录-取消
                                allowAutoLogin = false;
                                // Cancel does not report to BzSDK: it reopens the flow at the
                                // privacy dialog with auto-login off.
                                loginSDK(false);
                            }
                        });

                        // 监听切换账号
                        CCPaySdk.getInstance().setOnLoginOutListener(new SdkLogoutListener() {
                            @Override
                            public void onLoginOut() {
                                // 切换账号

                                BzSDK.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The listener is registered again after each permission
                                        // success. An account switch from the SDK UI resets the
                                        // state and calls onLogout before onSwitchAccount, the
                                        // same order as switchLogin.
                                        allowAutoLogin = false;
                                        state = SDKState.StateInited;
                                        BzSDK.getInstance().onLogout();
                                        BzSDK.getInstance().onSwitchAccount();
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onFail(int requestCode) {
                        Log.e("ccplaysdk__", "onFail "+requestCode);

                        // 权限获取失败

                    }

                    @Override
                    public void onCancel() {
                        Log.e("ccplaysdk__", "onCancel");

                        // 需要获取的权限被取消
                    }

                    @Override
                    public boolean onShowTipDialog() {
                        //返回true：表示显示SDK默认的弹框；false，则不显示SDK弹框，重写onFail()，由游戏方进行弹框提示
                        //建议使用SDK默认弹框
                        return true;
                    }

                    @Override
                    public String getPermissionTip() {
                        //自定义显示文案，建议使用默认
                        return null;
                    }
                });
            }

            @Override
            public void onDisagree() {
                Log.e("ccplaysdk__", "onDisagree");

                // 不同意授权

            }
        });
    }

    /**
     * Resets only local state and notifies BzSDK, with no CCPaySdk call, unlike logout below.
     */
    public void switchLogin() {

        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                allowAutoLogin = false;
                state = SDKState.StateInited;
                BzSDK.getInstance().onLogout();
                BzSDK.getInstance().onSwitchAccount();
            }
        });
    }
    /**
     * Same reset as switchLogin, but it also ends the CCPaySdk session before notifying BzSDK.
     */
    public void logout(){

        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                allowAutoLogin = false;
                state = SDKState.StateInited;
                CCPaySdk.getInstance().logout(context);
                BzSDK.getInstance().onLogout();
                BzSDK.getInstance().onSwitchAccount();
            }
        });

    }
    public void showUserCenter(){

    }

    /**
     * The exit dialog is shown by CCPaySdk. On confirmation, API 21 and above finish and remove
     * every app task from getAppTasks; both branches then call killApp and System.exit(0).
     */
    public void exit(){
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CCPaySdk.getInstance().exitApp(context, true, new SdkExitAppListener() {
                    @Override
                    public void onExitApp() {
                        allowAutoLogin = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                            if (am != null) {
                                List<ActivityManager.AppTask> tasks = am.getAppTasks();
                                for (ActivityManager.AppTask task : tasks) {
                                    task.finishAndRemoveTask();
                                }
                            }
                            CCPaySdk.getInstance().killApp(context);
                            System.exit(0);
                        } else {
                            CCPaySdk.getInstance().killApp(context);
                            System.exit(0);
                        }
                    }
                });
            }
        });

    }

    public void submitGameData(final UserExtraData data) {
        // TextUtils.isEmpty treats null and "" alike, so any missing role id, level or name makes
        // the call return silently with nothing submitted.
        if(TextUtils.isEmpty(data.getRoleID()) || TextUtils.isEmpty(data.getRoleLevel()) || TextUtils.isEmpty(data.getRoleName())){
            return;
        }

        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try{
                    PlayUserInfo info = new PlayUserInfo();
                    info.setDataType(data.getDataType());
                    info.setServerID(data.getServerID());
                    info.setServerName(data.getServerName());

                    // For dataType 1 only the server fields are sent; every other type adds money,
                    // role and timing fields.
                    if(1 != data.getDataType()) {
                        info.setMoneyNum(data.getMoneyNum());
                        info.setRoleCreateTime(data.getRoleCreateTime());
                        info.setRoleID(data.getRoleID());
                        if (data.getRoleLevel() != null) {
                            // The level string is parsed to an int, so "12" gives 12. A
                            // non-numeric level throws NumberFormatException, which the
                            // surrounding catch absorbs, and then nothing is submitted.
                            info.setRoleLevel(Integer.parseInt(data.getRoleLevel()));
                        }
                        info.setRoleLevelUpTime(data.getRoleLevelUpTime());
                        info.setRoleName(data.getRoleName());
                    }
                    CCPaySdk.getInstance().submitExtraData(info);
                }catch (Exception e){

                }
            }
        });
    }

    public void pay(final PayParams data) {

        // Checks run in order: not logged in gives code 2, then no network gives code 0, then a
        // bad order id shows a toast.
        if (!isLogined()) {
            BzSDK.getInstance().onResult(2, "The sdk is not logined.");
            return;
        }

        if(!SDKTools.isNetworkAvailable(BzSDK.getInstance().getContext())){
            BzSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }

        // Any id shorter than 23 characters, the empty string included, only shows a toast and
        // returns without a BzSDK result code.
        if ("".equals(data.getOrderID()) || data.getOrderID().length() < 23) {
            BzSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "订单号异常,请稍候重试", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        // Built on the calling thread, with dataType fixed at 4 and gender at 1.
        PlayUserInfo info = new PlayUserInfo();
        info.setDataType(4);
        if(data.getServerId() != null) {
            // A non-numeric server id throws NumberFormatException here, outside any try, so it
            // propagates out of pay before the payment starts; a null id leaves the server ID
            // unset.
            info.setServerID(Integer.parseInt(data.getServerId()));
        }
        info.setServerName(data.getServerName());
        info.setMoneyNum(data.getPrice());
        info.setRoleGender(1);
        info.setRoleID(data.getRoleId());
        info.setRoleLevel(data.getRoleLevel());
        info.setRoleName(data.getRoleName());
        info.setVip(data.getVip());

        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                String productId = "";
                // The product id is passed empty, the order id is passed in two argument
                // positions, and the price is turned into a string by concatenation, for example 6
                // becomes "6".
                CCPaySdk.getInstance().pay4OLGame(context, data.getOrderID(), productId, data.getProductName(),
                        data.getPrice() + "", data.getOrderID(), info,new SdkPayListener() {
                    @Override
                    public void onPayResult(int statusCode, String orderid, String result) {
                        // Status 200 maps to code 10, both 201 and 203 map to 11, and 202 maps to
                        // 34; any other status produces no BzSDK callback.
                        switch(statusCode){
                            case 200:
                                BzSDK.getInstance().onResult(10, "支付成功");
                                break;
                            case 201:
                                BzSDK.getInstance().onResult(11, "pay failed. code:201");
                                break;
                            case 202:
                                BzSDK.getInstance().onResult(34, "pay unknown. code:202");
                                break;
                            case 203:
                                BzSDK.getInstance().onResult(11, "pay cancel. code:203");
                                break;
                            default:
                                break;
                        }
                    }
                });

            }
        });
    }

    public boolean isLogined() {
        // Only StateLogined, or any state declared after it, counts as logged in.
        return state.ordinal() >= SDKState.StateLogined.ordinal();
    }
}
