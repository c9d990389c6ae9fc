package com.renrolix.sdk.service;

import com.renrolix.sdk.LogUtil;

/**
 * Records where in the login UI the user acted.
 */
public class Yx3xOpLog {
    public enum OPPosition_G { gbn, gbc }

    private static final Yx3xOpLog instance = new Yx3xOpLog();

    public static Yx3xOpLog getInstance() {
        return instance;
    }

    public void record(OPPosition_G position) {
        LogUtil.info("op: " + position);
    }
}
