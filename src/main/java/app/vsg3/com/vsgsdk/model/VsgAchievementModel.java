/*
 * Role data sent through VsgSDK.achievement. It extends Yx3xAchievementModel so it can be passed
 * straight to Yx3xSDK.achievement. It only holds the values set on it: strings for IDs, names and
 * times, and ints for level and data type.
 */
package app.vsg3.com.vsgsdk.model;

import com.renrolix.sdk.model.Yx3xAchievementModel;

public class VsgAchievementModel extends Yx3xAchievementModel {

    //角色ID
    private String mRoleId;

    //角色名
    private String mRoleName;

    //角色所在服务器ID
    private String mServerID;

    //角色所在服务器名
    private String mServerName;

    //角色创建时间
    private String mRoleCTime;

    //角色等级，数字
    private int mLevel;

    //角色的用户UID
    private String mOpenUID;

    //角色等级变化时间
    private String mRoleLevelMTime;

    //数据类型
    private int mDataType;

    /**
     * Defaults keep every getter non-null. IDs, server name and both times start as "0", role name
     * and open UID as empty strings, and level and data type as 0. A setter given null overwrites
     * this.
     */
    public VsgAchievementModel() {
        mRoleId = "0";
        mRoleName = "";
        mServerID = "0";
        mServerName = "0";
        mRoleCTime = "0";
        mLevel = 0;
        mOpenUID = "";
        mRoleLevelMTime = "0";
        mDataType = 0;
    }

    /**
     * Data type and level are plain ints with no range check; any value is stored as given.
     */
    public int getDataType() {
        return mDataType;
    }

    public int getLevel() {
        return mLevel;
    }

    public String getOpenUID() {
        return mOpenUID;
    }

    public String getRoleCTime() {
        return mRoleCTime;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public String getRoleLevelMTime() {
        return mRoleLevelMTime;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public String getServerID() {
        return mServerID;
    }

    public String getServerName() {
        return mServerName;
    }

    public void setDataType(int dataType) {
        mDataType = dataType;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public void setOpenUID(String openUID) {
        mOpenUID = openUID;
    }

    public void setRoleCTime(String roleCTime) {
        mRoleCTime = roleCTime;
    }

    public void setRoleId(String roleId) {
        mRoleId = roleId;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        mRoleLevelMTime = roleLevelMTime;
    }

    public void setRoleName(String roleName) {
        mRoleName = roleName;
    }

    public void setServerID(String serverID) {
        mServerID = serverID;
    }

    public void setServerName(String serverName) {
        mServerName = serverName;
    }
}
