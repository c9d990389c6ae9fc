// Stand-in for the channel-aggregation SDK (com.gzyouai.fengniao.sdk.framework), which cannot be
// had: every call is handed on to app.vsg3.com.vsgsdk.VsgSDK.
package com.gzyouai.fengniao.sdk.framework;

/** Role data as the game describes it; the fields without a getter are not handed on. */
public class PoolRoleInfo {
    private String mCallType;
    private String mRoleID;
    private String mRoleLevel;
    private String mRoleSex;
    private String mRoleName;
    private String mServerID;
    private String mServerName;
    private String mCustom;
    private long mRoleCTime;
    private String mPartyName;
    private String mRoleType;
    private long mRoleChangeTime;
    private String mVipLevel;
    private String mDiamond;
    private String mMoneyType;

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
        mRoleSex = v;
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
        mCustom = v;
    }

    public void setRoleCTime(long v) {
        mRoleCTime = v;
    }

    public long getRoleCTime() {
        return mRoleCTime;
    }

    public void setPartyName(String v) {
        mPartyName = v;
    }

    public void setRoleType(String v) {
        mRoleType = v;
    }

    public void setRoleChangeTime(long v) {
        mRoleChangeTime = v;
    }

    public long getRoleChangeTime() {
        return mRoleChangeTime;
    }

    public void setVipLevel(String v) {
        mVipLevel = v;
    }

    public void setDiamond(String v) {
        mDiamond = v;
    }

    public void setMoneyType(String v) {
        mMoneyType = v;
    }
}
