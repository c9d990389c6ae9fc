/*
 * One lazily created instance answers both dialog outcomes. setCurrentActivity must run before
 * onExit for exit to finish anything; with no activity set, exit is only logged.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;

import com.veltevio.jni.usersystem.UserSystemConfig;
import com.gzyouai.fengniao.sdk.framework.PoolExitDialogListener;

/**
 * The SDK's exit dialog was answered: exit finishes the game's activity, cancel leaves the game
 * running.
 */
public class ExitDialogListener implements UserSystemConfig, PoolExitDialogListener {
    /**
     * The activity that onExit finishes; it stays null until setCurrentActivity is called, and
     * each later call replaces it.
     */
    private Activity mActivity;

    private static ExitDialogListener sInstance = null;
    public static ExitDialogListener getInstance(){
        if(sInstance == null) sInstance = new ExitDialogListener();
        return sInstance;
    }

    public void setCurrentActivity(Activity activity) {
        mActivity = activity;
    }

    public void onExit() {
        UserSystem.LogE("usersystem exit dialog: exit");
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public void onCancel() {
        UserSystem.LogE("usersystem exit dialog: cancel");
    }
}
