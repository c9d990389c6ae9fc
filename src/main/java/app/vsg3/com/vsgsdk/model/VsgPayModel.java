/*
 * Plain holder for one order's role, server, order ID, notify URL, goods name, amount and private
 * field, all as strings. Unlike VsgAchievementModel it has no constructor defaults, so each getter
 * returns null until its setter runs.
 */
package app.vsg3.com.vsgsdk.model;

public class VsgPayModel{
    private String mRoleId;
    private String mServerID;
    private String mServerName;
    private String mOrderId;
    private String mNotifyUrl;
    private String mGoodsName;
    /**
     * Money is kept as a string, so no number format or range is checked here.
     */
    private String mMoney;
    private String mPrivateField;

    public String getGoodsName() {
        return mGoodsName;
    }

    public String getMoney() {
        return mMoney;
    }

    public String getNotifyUrl() {
        return mNotifyUrl;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPrivateField() {
        return mPrivateField;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public String getServerID() {
        return mServerID;
    }

    public String getServerName() {
        return mServerName;
    }

    public void setGoodsName(String goodsName) {
        mGoodsName = goodsName;
    }

    public void setMoney(String money) {
        mMoney = money;
    }

    public void setNotifyUrl(String notifyUrl) {
        mNotifyUrl = notifyUrl;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public void setPrivateField(String privateField) {
        mPrivateField = privateField;
    }

    public void setRoleId(String roleId) {
        mRoleId = roleId;
    }

    public void setServerID(String serverID) {
        mServerID = serverID;
    }

    public void setServerName(String serverName) {
        mServerName = serverName;
    }
}
