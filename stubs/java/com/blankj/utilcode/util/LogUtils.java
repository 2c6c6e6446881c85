// Stand-in for blankj utilcode's LogUtils (utilcode 1.29.0 is not served; utilcodex needs AndroidX):
// a debug log line under a tag.
package com.blankj.utilcode.util;

import android.util.Log;

public class LogUtils {

    /**
     * One bare line, where utilcode's LogUtils also writes a bordered header with the thread and
     * the caller.
     */
    public static void dTag(String tag, String msg) {
        Log.d(tag, msg);
    }
}
