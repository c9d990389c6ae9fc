package com.renrolix.sdk;

import android.content.Context;

public class ResourceUtils {
    /** The id of the app's resource of that type and name, 0 when there is none. */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
