package io.rong.common;

import android.util.Log;

/** Stand-in for RongCloud's io.rong.common.RLog (the kit is not served): its error log, written to the Android log. */
public class RLog {
    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }
}
