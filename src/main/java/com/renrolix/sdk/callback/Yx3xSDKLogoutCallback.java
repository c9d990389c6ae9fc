/*
 * Callback interface with one no-argument method, onLogout, for logout notices.
 */
package com.renrolix.sdk.callback;

public interface Yx3xSDKLogoutCallback {
    void onLogout();
}
