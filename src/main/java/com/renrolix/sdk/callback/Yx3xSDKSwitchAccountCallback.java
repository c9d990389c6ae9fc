/*
 * Callback interface with one no-argument method for account switch notices.
 */
package com.renrolix.sdk.callback;

public interface Yx3xSDKSwitchAccountCallback {
    void onSwitchAccount();
}
