// Stand-in for the channel-aggregation SDK (com.gzyouai.fengniao.sdk.framework), which cannot be
// had: every call is handed on to app.vsg3.com.vsgsdk.VsgSDK.
package com.gzyouai.fengniao.sdk.framework;

/** The user's answer in the SDK's exit dialog. */
public interface PoolExitDialogListener {
    void onExit();
    void onCancel();
}
