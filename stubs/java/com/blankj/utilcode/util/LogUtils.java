// Stand-in for blankj utilcode's obfuscated log helper (LogUtils): c = a debug log line.
package com.blankj.utilcode.util;

import android.util.Log;

public class aj {

    public static void c(String tag, String msg) {
        Log.d(tag, msg);
    }
}
