// Stand-in for the channel-aggregation SDK (com.gzyouai.fengniao.sdk.framework), which cannot be
// had: every call is handed on to app.vsg3.com.vsgsdk.VsgSDK.
package com.gzyouai.fengniao.sdk.framework;

/** Pay result. */
public interface PoolPayListener {
    void onPaySuccess();
    void onPayFailed(String msg);
}
