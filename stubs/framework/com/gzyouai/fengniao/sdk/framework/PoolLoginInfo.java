// Stand-in for the channel-aggregation SDK (com.gzyouai.fengniao.sdk.framework), which cannot be
// had: every call is handed on to app.vsg3.com.vsgsdk.VsgSDK.
package com.gzyouai.fengniao.sdk.framework;

/** The logged-in user as the SDK hands it to the game. */
public class PoolLoginInfo {
    private String mOpenID;
    private String mTimestamp;
    private String mServerSign;
    private String mUserType;

    public void setOpenID(String v) {
        mOpenID = v;
    }

    public String getOpenID() {
        return mOpenID;
    }

    public void setTimestamp(String v) {
        mTimestamp = v;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setServerSign(String v) {
        mServerSign = v;
    }

    public String getServerSign() {
        return mServerSign;
    }

    public void setUserType(String v) {
        mUserType = v;
    }

    public String getUserType() {
        return mUserType;
    }
}
