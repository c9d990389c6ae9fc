// Stand-in for the channel-aggregation SDK (com.gzyouai.fengniao.sdk.framework), which cannot be
// had: every call is handed on to app.vsg3.com.vsgsdk.VsgSDK.
package com.gzyouai.fengniao.sdk.framework;

/** Login result; a success carries the logged-in user. */
public interface PoolLoginListener {
    void onLoginSuccess(PoolLoginInfo info);
    void onLoginFailed(String msg);
}
