// Stand-in for the channel-aggregation SDK (com.gzyouai.fengniao.sdk.framework), which cannot be
// had: every call is handed on to app.vsg3.com.vsgsdk.VsgSDK.
package com.gzyouai.fengniao.sdk.framework;

/** Role data as the game describes it; only the values with a getter are kept and handed on. */
public class PoolRoleInfo {
    private String mCallType;
    private String mRoleID;
    private String mRoleLevel;
    private String mRoleName;
    private String mServerID;
    private String mServerName;
    private long mRoleCTime;
    private long mRoleChangeTime;

    public void setCallType(String v) {
        mCallType = v;
    }

    public String getCallType() {
        return mCallType;
    }

    public void setRoleID(String v) {
        mRoleID = v;
    }

    public String getRoleID() {
        return mRoleID;
    }

    public void setRoleLevel(String v) {
        mRoleLevel = v;
    }

    public String getRoleLevel() {
        return mRoleLevel;
    }

    public void setRoleSex(String v) {
    }

    public void setRoleName(String v) {
        mRoleName = v;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public void setServerID(String v) {
        mServerID = v;
    }

    public String getServerID() {
        return mServerID;
    }

    public void setServerName(String v) {
        mServerName = v;
    }

    public String getServerName() {
        return mServerName;
    }

    public void setCustom(String v) {
    }

    public void setRoleCTime(long v) {
        mRoleCTime = v;
    }

    public long getRoleCTime() {
        return mRoleCTime;
    }

    public void setPartyName(String v) {
    }

    public void setRoleType(String v) {
    }

    public void setRoleChangeTime(long v) {
        mRoleChangeTime = v;
    }

    public long getRoleChangeTime() {
        return mRoleChangeTime;
    }

    public void setVipLevel(String v) {
    }

    public void setDiamond(String v) {
    }

    public void setMoneyType(String v) {
    }
}
