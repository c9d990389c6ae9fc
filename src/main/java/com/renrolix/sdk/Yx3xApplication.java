/*
 * Copies the package name into a static field when the process starts. The field stays "" if the
 * manifest does not name this class as the app's Application.
 */
package com.renrolix.sdk;

import android.app.Application;

public class Yx3xApplication extends Application {
    /**
     * Replaces {{packageName}} in FileDownloader's path templates.
     */
    public static String packageName = "";

    @Override
    public void onCreate() {
        super.onCreate();
        packageName = getPackageName();
    }
}
