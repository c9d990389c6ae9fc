package com.renrolix.sdk.service.help;

/**
 * Start, end and notice report body; Gson leaves out the fields that stay null.
 */
public class TimeReport {
    public String id;
    public String uid;
    public String gameid;
    public String mac;
    public String imei;
    public String imsi;
    public String serial;
    public String ip;
    public String uuid;
    public String timestamp;
    public String promotion_data;
    public String vsg_sdk_gs_info;
}
