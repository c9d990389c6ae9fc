/*
 * Single lazily created instance: onExit logs, then finishes the activity that setCurrentActivity
 * last stored, or does nothing more if none was stored.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;

import com.veltevio.jni.usersystem.UserSystemConfig;
import com.gzyouai.fengniao.sdk.framework.PoolExitListener;

/**
 * The game's own exit prompt was confirmed: finishes the game's activity.
 */
public class ExitListener implements UserSystemConfig, PoolExitListener {
    private Activity mActivity;

    private static ExitListener sInstance = null;
    public static ExitListener getInstance(){
        if(sInstance == null) sInstance = new ExitListener();
        return sInstance;
    }

    public void setCurrentActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Each confirmation finishes the stored activity; the null check covers an exit that arrives
     * before setCurrentActivity.
     */
    public void onExit() {
        UserSystem.LogE("usersystem onExit");
        if (mActivity != null) {
            mActivity.finish();
        }
    }
}
