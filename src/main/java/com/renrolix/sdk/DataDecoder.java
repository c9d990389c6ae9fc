package com.renrolix.sdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decodes an answer's data field (the reverse of DataEncoder.encode); null when it is not
 * Base64.
 */
public class DataDecoder {
    public static String decode(String data) {
        try {
            return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            LogUtil.error("decode: " + e);
            return null;
        }
    }
}
