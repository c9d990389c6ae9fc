package com.renrolix.sdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a request's data field for the SDK protocol: Base64 of the UTF-8 text.
 */
public class DataEncoder {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
