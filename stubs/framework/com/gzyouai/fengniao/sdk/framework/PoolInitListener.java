// Stand-in for the channel-aggregation SDK (com.gzyouai.fengniao.sdk.framework), which cannot be
// had: every call is handed on to app.vsg3.com.vsgsdk.VsgSDK.
package com.gzyouai.fengniao.sdk.framework;

/** Init result. */
public interface PoolInitListener {
    void onInitSuccess();
    void onInitFailed(String msg);
}
