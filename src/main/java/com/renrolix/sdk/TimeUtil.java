package com.renrolix.sdk;

public class TimeUtil {
    /** Seconds since the epoch. */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }
}
