/*
 * Receives logout events from PoolSdkHelper, which UserSystem.initSDK registers it for, and turns
 * each one into a switch-account message for the native side. It shares state with LoginListener
 * by clearing the open ID that class stores.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.gzyouai.fengniao.sdk.framework.PoolLogoutListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountListener implements UserSystemConfig, PoolLogoutListener {
    private Activity mActivity;


    private static AccountListener sInstance = null;
    public static AccountListener getInstance(){
        if(sInstance == null) sInstance = new AccountListener();
        return sInstance;
    }

    public void setCurrentActivity(Activity activity) {
        mActivity = activity;
    }

    public void onLogoutSuccess() {
        UserSystem.LogE("usersystem onAccountLogout");
        // Clearing the open ID first makes the next onLoginSuccess take its normal-login branch
        // instead of the switch branch.
        LoginListener.getInstance().setOpenId("");
        USStatusCode status = USStatusCode.kStatusSuccess;
        JSONObject msg = new JSONObject();
        try {
            msg.put("us_type", "xwyx");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logout is reported as a successful kActionSwitchAccount whose payload holds only
        // us_type.
        UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.USAction.kActionSwitchAccount, status, msg.toString());
        UserSystem.LogE("usersystem SwitchAccount success");
    }

}
