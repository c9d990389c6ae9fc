package com.renrolix.sdk;

public class SdkConstants {
    /** AccountStore state of an account bound to a name and password. */
    public static final int ACCOUNT_BOUND = 1;

    /** Request paths under SdkConfig2.apiHost. */
    public static final String START_REPORT = "/sdkv2/game/start";
    public static final String END_REPORT = "/sdkv2/game/end";
    public static final String LOGIN_REPORT = "/sdkv2/game/login_report";
    public static final String LOGIN = "/sdkv2/member/login";
    public static final String ROLE_DATA = "/sdkv2/game/role";
    public static final String BIND_ACCOUNT = "/sdkv2/member/bind";
    public static final String REAL_NAME = "/sdkv2/member/real_name";
}
