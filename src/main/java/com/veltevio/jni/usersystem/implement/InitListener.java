/*
 * Lazily created singleton that the SDK calls when its init ends. Both outcomes send kActionInit
 * to native through UserSystemCallback with the same JSON payload, differing only in status code;
 * success also sets mInit, which isInit reports.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.gzyouai.fengniao.sdk.framework.PoolInitListener;

/**
 * Reports the SDK init to native as kActionInit and remembers a success, which UserSystem checks
 * before every other call.
 */
public class InitListener implements UserSystemConfig, PoolInitListener {
    private Activity mActivity;
    /**
     * Volatile so that a true set in onInitSuccess is seen by isInit callers on other threads; a
     * failure never clears it.
     */
    private volatile boolean mInit = false;

    private static InitListener sInstance = null;
    public static InitListener getInstance(){
        if(sInstance == null) sInstance = new InitListener();
        return sInstance;
    }

    public void setCurrentActivity(Activity activity) {
        mActivity = activity;
    }

    public boolean isInit() {
        return mInit;
    }

    public void onInitSuccess() {
        mInit = true;
        UserSystem.LogE("usersystem onInitSuccess");
        UserSystemCallback.getInstance().nativeCallback(USAction.kActionInit, USStatusCode.kStatusSuccess, "{\"us_type\":\"xwyx\"}");
    }

    /**
     * The failure msg reaches only the log, not native.
     */
    public void onInitFailed(String msg) {
        UserSystem.LogE("usersystem onInitFailed: " + msg);
        UserSystemCallback.getInstance().nativeCallback(USAction.kActionInit, USStatusCode.kStatusFail, "{\"us_type\":\"xwyx\"}");
    }
}
