// Stand-in for the game's user-system framework (com.veltevio.jni.usersystem), which the game's
// native engine host provides and which is not rebuilt here: the base class of the plug-in.
package com.veltevio.jni.usersystem;

import android.app.Activity;
import android.util.Log;

/**
 * The host creates the plug-in, hands it the game's activity with setActivity and then calls its
 * public methods.
 */
public abstract class UserSystemBase implements UserSystemConfig {
    private static final String TAG = "UserSystem";

    protected Activity mActivity;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void login() {
        LogE("UserSystemBase login");
    }

    public void update(String s) {
        LogE("UserSystemBase update: " + s);
    }

    public static void LogE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
