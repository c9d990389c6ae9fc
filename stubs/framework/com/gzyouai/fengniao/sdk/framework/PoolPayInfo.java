// Stand-in for the channel-aggregation SDK (com.gzyouai.fengniao.sdk.framework), which cannot be
// had: every call is handed on to app.vsg3.com.vsgsdk.VsgSDK.
package com.gzyouai.fengniao.sdk.framework;

/** One order as the game describes it. */
public class PoolPayInfo {
    private String mAmount;
    private String mServerID;
    private String mServerName;
    private String mRoleID;
    private String mRoleName;
    private String mRoleLevel;
    private String mProductID;
    private String mProductName;
    private String mProductDesc;
    private String mExchange;
    private String mCustom;

    public void setAmount(String v) {
        mAmount = v;
    }

    public String getAmount() {
        return mAmount;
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

    public void setRoleID(String v) {
        mRoleID = v;
    }

    public String getRoleID() {
        return mRoleID;
    }

    public void setRoleName(String v) {
        mRoleName = v;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public void setRoleLevel(String v) {
        mRoleLevel = v;
    }

    public String getRoleLevel() {
        return mRoleLevel;
    }

    public void setProductID(String v) {
        mProductID = v;
    }

    public String getProductID() {
        return mProductID;
    }

    public void setProductName(String v) {
        mProductName = v;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductDesc(String v) {
        mProductDesc = v;
    }

    public String getProductDesc() {
        return mProductDesc;
    }

    public void setExchange(String v) {
        mExchange = v;
    }

    public String getExchange() {
        return mExchange;
    }

    public void setCustom(String v) {
        mCustom = v;
    }

    public String getCustom() {
        return mCustom;
    }
}
