/*
 * Public string fields: username, pwd and token, then the same gameid, timestamp, device, ip and
 * promotion fields as the phone login body.
 */
package com.renrolix.sdk.service.help;

public class RegisterAndLoginModel {
    public String username;
    public String pwd;
    public String token;
    public String gameid;
    public String timestamp;
    public String mac;
    public String imei;
    public String imsi;
    public String serial;
    public String ip;
    public String uuid;
    public String promotion_data;
    public String vsg_sdk_gs_info;
}
