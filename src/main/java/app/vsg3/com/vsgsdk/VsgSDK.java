/*
 * Singleton facade that forwards game SDK calls and Activity lifecycle events to the static
 * Yx3xSDK API, and passes its results back to the caller's callbacks. Each setter stores the
 * caller's callback in a static field. It then registers an adapter with Yx3xSDK that looks up
 * that field when an event fires. The pay adapter is set up only in onCreate, so onCreate has to
 * run before pay for results to arrive; pay then only changes the target. Every field starts out
 * as a no-op callback.
 */
package app.vsg3.com.vsgsdk;

import android.app.Activity;
import android.content.Intent;

import app.vsg3.com.vsgsdk.callback.VsgSDKCallback;
import app.vsg3.com.vsgsdk.callback.VsgSDKLogoutCallback;
import app.vsg3.com.vsgsdk.callback.VsgSDKSwitchAccountCallback;
import app.vsg3.com.vsgsdk.model.VsgAchievementModel;

import com.renrolix.sdk.Yx3xSDK;
import com.renrolix.sdk.callback.Yx3xSDKCallback;
import com.renrolix.sdk.callback.Yx3xSDKLogoutCallback;
import com.renrolix.sdk.callback.Yx3xSDKSwitchAccountCallback;

import org.json.JSONObject;

public class VsgSDK {
    /**
     * volatile so another thread never sees a half-built instance through the unlocked first check
     * in getInstance.
     */
    private static volatile VsgSDK instance;
    /**
     * No-op callback that the login, pay and exit-app fields start with, so an event arriving
     * before a caller registers its own is silently dropped.
     */
    private static VsgSDKCallback defaultCallback = new VsgSDKCallback() {
        @Override
        public void onFailure(JSONObject object) {

        }

        @Override
        public void onSuccess(JSONObject object) {

        }

        @Override
        public void onStart() {

        }
    };
    /**
     * The adapters read these static slots at event time, so replacing one redirects later events
     * without registering again with Yx3xSDK.
     */
    private static VsgSDKCallback loginCallback = defaultCallback;
    private static VsgSDKCallback payCallback = defaultCallback;
    private static VsgSDKCallback exitAppCallback = defaultCallback;
    private static VsgSDKSwitchAccountCallback switchCallback = new VsgSDKSwitchAccountCallback() {
        @Override
        public void switchAccount() {

        }
    };
    private static VsgSDKLogoutCallback logoutCallback = new VsgSDKLogoutCallback() {
        @Override
        public void logout() {

        }
    };
    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from building two instances.
     */
    public static VsgSDK getInstance() {
        if (instance == null) {
            synchronized (VsgSDK.class) {
                if (instance == null) {
                    instance = new VsgSDK();
                }
            }
        }
        return instance;
    }
    /**
     * Called only from onCreate; the adapter reads payCallback on every event, so each pay call
     * just swaps that field rather than registering again.
     */
    private void initCallback() {
        Yx3xSDK.setPayCallback(new Yx3xSDKCallback() {
            @Override
            public void onFailure(JSONObject object) {
                payCallback.onFailure(object);
            }

            @Override
            public void onSuccess(JSONObject object) {
                payCallback.onSuccess(object);
            }

            @Override
            public void onStart() {
                payCallback.onStart();
            }
        });
    }
    public void achievement(VsgAchievementModel achievementModel) {
        Yx3xSDK.achievement(achievementModel);
    }

    public void exitApp() {
        Yx3xSDK.exitApp();
    }

    public void hideBar() {
        Yx3xSDK.hidePopMenu();
    }

    public void hideHalfBar() {

    }

    public void login() {
        Yx3xSDK.login();
    }

    public void login(boolean hasViews) {
        Yx3xSDK.login(hasViews);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Yx3xSDK.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Yx3xSDK is initialised before the pay adapter is registered and before its own onCreate
     * runs; without this call pay results never reach payCallback.
     */
    public void onCreate(Activity activity) {
        Yx3xSDK.init(activity);
        initCallback();
        Yx3xSDK.onCreate(activity);
    }

    public void onDestroy(Activity activity) {
        Yx3xSDK.onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        Yx3xSDK.onNewIntent(intent);
    }

    public void onPause(Activity activity) {
        Yx3xSDK.onPause(activity);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Yx3xSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart(Activity activity) {
        Yx3xSDK.onRestart(activity);
    }

    public void onResume(Activity activity) {
        Yx3xSDK.onResume(activity);
    }

    public void onStart(Activity activity) {
        Yx3xSDK.onStart(activity);
    }

    public void onStop(Activity activity) {
        Yx3xSDK.onStop(activity);
    }

    /**
     * The callback replaces the previous one for every pay result that follows, including late
     * results from an earlier order; it must be non-null because the adapter calls it without a
     * check.
     */
    public void pay(String payModel, VsgSDKCallback callback) {
        payCallback = callback;
        Yx3xSDK.pay(payModel);
    }

    /**
     * Each call registers a fresh adapter, but all adapters read the same static field, so the
     * most recently passed callback gets the events.
     */
    public void setExitAppCallback(VsgSDKCallback callback) {
        exitAppCallback = callback;
        Yx3xSDK.setExitAppCallback(new Yx3xSDKCallback() {
            @Override
            public void onFailure(JSONObject object) {
                exitAppCallback.onFailure(object);
            }

            @Override
            public void onSuccess(JSONObject object) {
                exitAppCallback.onSuccess(object);
            }

            @Override
            public void onStart() {
                exitAppCallback.onStart();
            }
        });
    }

    public void setLoginCallback(VsgSDKCallback callback) {
        loginCallback = callback;
        Yx3xSDK.setLoginCallback(new Yx3xSDKCallback() {
            @Override
            public void onFailure(JSONObject object) {
                loginCallback.onFailure(object);
            }

            @Override
            public void onSuccess(JSONObject object) {
                loginCallback.onSuccess(object);
            }

            @Override
            public void onStart() {
                loginCallback.onStart();
            }
        });
    }

    /**
     * Yx3xSDK's onLogout is forwarded as logout on the stored callback, read at event time.
     */
    public void setLogoutCallBack(VsgSDKLogoutCallback callback) {
        logoutCallback = callback;
        Yx3xSDK.setLogoutCallBack(new Yx3xSDKLogoutCallback() {
            @Override
            public void onLogout() {
                logoutCallback.logout();
            }
        });
    }

    public void setPopPosition(int value) {
        Yx3xSDK.setPopMenuPosition(value);
    }

    /**
     * Same pattern: the stored callback receives switchAccount whenever Yx3xSDK reports
     * onSwitchAccount.
     */
    public void setSwitchAccountCallback(VsgSDKSwitchAccountCallback callback) {
        switchCallback = callback;
        Yx3xSDK.setSwitchAccountCallback(new Yx3xSDKSwitchAccountCallback() {
            @Override
            public void onSwitchAccount() {
                switchCallback.switchAccount();
            }
        });
    }

    public void showBar() {
        Yx3xSDK.showPopMenu();
    }

    public void showHalfBar() {

    }
}
