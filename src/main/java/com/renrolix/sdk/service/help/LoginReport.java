/*
 * Public string fields only: token, dateline, az_time, gameid, device identifiers, promotion_data
 * and vsg_sdk_gs_info.
 */
package com.renrolix.sdk.service.help;

public class LoginReport {
    public String token;
    public String dateline;
    public String az_time;
    public String gameid;
    public String mac;
    public String uuid;
    public String imei;
    public String imsi;
    public String promotion_data;
    public String vsg_sdk_gs_info;
}
