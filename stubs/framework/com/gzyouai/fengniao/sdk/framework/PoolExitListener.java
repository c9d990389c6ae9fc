// Stand-in for the channel-aggregation SDK (com.gzyouai.fengniao.sdk.framework), which cannot be
// had: every call is handed on to app.vsg3.com.vsgsdk.VsgSDK.
package com.gzyouai.fengniao.sdk.framework;

/** The game is to exit. */
public interface PoolExitListener {
    void onExit();
}
