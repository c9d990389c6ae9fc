/*
 * Singleton, created on the first getInstance call, that holds an activity set through
 * setCurrentActivity; its one callback method writes a single log line.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;

import com.veltevio.jni.usersystem.UserSystemConfig;
import com.gzyouai.fengniao.sdk.framework.PoolRoleDataListener;

/**
 * Role data reached the SDK; nothing goes back to native, it is only logged.
 */
public class RoleDataListener implements UserSystemConfig, PoolRoleDataListener {
    private Activity mActivity;

    private static RoleDataListener sInstance = null;
    public static RoleDataListener getInstance(){
        if(sInstance == null) sInstance = new RoleDataListener();
        return sInstance;
    }

    public void setCurrentActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * This is the only callback method defined in this class, and it leaves mActivity untouched.
     */
    public void onRoleDataSuccess() {
        UserSystem.LogE("usersystem onRoleDataSuccess");
    }
}
