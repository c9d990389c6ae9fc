/*
 * Lazily created singleton that the SDK reports pay outcomes to. Each outcome becomes one
 * kActionPay call to native through UserSystemCallback, with kStatusSuccess or kStatusFail and a
 * fixed us_type payload.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.gzyouai.fengniao.sdk.framework.PoolPayListener;

/**
 * Reports the pay result to native as kActionPay, success or fail.
 */
public class PayListener implements UserSystemConfig, PoolPayListener {
    private Activity mActivity;

    private static PayListener sInstance = null;
    public static PayListener getInstance(){
        if(sInstance == null) sInstance = new PayListener();
        return sInstance;
    }

    public void setCurrentActivity(Activity activity) {
        mActivity = activity;
    }

    public void onPaySuccess() {
        UserSystem.LogE("usersystem onPaySuccess");
        // The payload carries no order details, so native tells the outcomes apart by status code
        // alone.
        UserSystemCallback.getInstance().nativeCallback(USAction.kActionPay, USStatusCode.kStatusSuccess, "{\"us_type\":\"xwyx\"}");
    }

    /**
     * msg is only logged; native gets the same payload as on success.
     */
    public void onPayFailed(String msg) {
        UserSystem.LogE("usersystem onPayFailed: " + msg);
        UserSystemCallback.getInstance().nativeCallback(USAction.kActionPay, USStatusCode.kStatusFail, "{\"us_type\":\"xwyx\"}");
    }
}
