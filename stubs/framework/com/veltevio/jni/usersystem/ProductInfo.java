// Stand-in for the game's user-system framework (com.veltevio.jni.usersystem), which the game's
// native engine host provides and which is not rebuilt here: what native passes for a purchase
// and for role data.
package com.veltevio.jni.usersystem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as native describes it: the item bought and the role buying it.
 */
public class ProductInfo {
    public ItemInfo itemInfo = new ItemInfo();
    public RoleInfo roleInfo = new RoleInfo();

    public static class ItemInfo {
        public int amount;
        public String productID;
        public String productName;
        public String description;
        public String notifyParams;
        public String notifyURL;
        public int gold;
    }

    public static class RoleInfo {
        public String zoneID;
        public String zoneName;
        public String roleID;
        public String roleName;
        public int roleLevel;
        public int sex;
        /** Seconds, as text. */
        public String createTime;
        public String partyName;
        public String career;
        public int vipLevel;
        public int balance;

        /**
         * Reads a JSON object whose keys are the field names. A missing text key gives "" (createTime
         * gives "0"), a missing or non-numeric number key gives 0; text that is not a JSON object
         * throws.
         */
        public static RoleInfo parse(String json) throws JSONException {
            JSONObject o = new JSONObject(json);
            RoleInfo r = new RoleInfo();
            r.zoneID = o.optString("zoneID", "");
            r.zoneName = o.optString("zoneName", "");
            r.roleID = o.optString("roleID", "");
            r.roleName = o.optString("roleName", "");
            r.roleLevel = o.optInt("roleLevel", 0);
            r.sex = o.optInt("sex", 0);
            r.createTime = o.optString("createTime", "0");
            r.partyName = o.optString("partyName", "");
            r.career = o.optString("career", "");
            r.vipLevel = o.optInt("vipLevel", 0);
            r.balance = o.optInt("balance", 0);
            return r;
        }
    }
}
