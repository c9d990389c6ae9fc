// Stand-in for the game's user-system framework (com.veltevio.jni.usersystem), which the game's
// native engine host provides and which is not rebuilt here: the way back to native.
package com.veltevio.jni.usersystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Where native would receive a result, this prints it as one line and keeps it in {@link #calls}
 * so the example and the tests can read what native got.
 */
public class UserSystemCallback {
    private static final UserSystemCallback sInstance = new UserSystemCallback();

    /** Every call as {action.name(), status.name(), msg}, oldest first. */
    public final List<String[]> calls = Collections.synchronizedList(new ArrayList<String[]>());

    private UserSystemCallback() {
    }

    public static UserSystemCallback getInstance() {
        return sInstance;
    }

    public void nativeCallback(UserSystemConfig.USAction action, UserSystemConfig.USStatusCode status, String msg) {
        calls.add(new String[]{action.name(), status.name(), msg});
        System.out.println("native <- " + action.name() + " " + status.name() + " " + msg);
    }
}
