/*
 * Public string fields for a phone login: username, vcode, npwd and account_type, then gameid,
 * timestamp, device identifiers, ip, promotion_data and vsg_sdk_gs_info.
 */
package com.renrolix.sdk.service.help;

public class PhoneLogin {
    public String username;
    public String vcode;
    public String npwd;
    public String account_type;
    public String gameid;
    public String timestamp;
    public String mac;
    public String serial;
    public String imei;
    public String imsi;
    public String ip;
    public String uuid;
    public String promotion_data;
    public String vsg_sdk_gs_info;
}
