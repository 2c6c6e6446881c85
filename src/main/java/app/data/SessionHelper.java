/*
 * Holds the application Context in a static field once init is called.
 */
package app.data;

import android.content.Context;

/**
 * 登录会话：收到登录应答时保存应用 Context
 */
public class SessionHelper {
    private static Context appContext;

    public static void init(Context context) {
        // Taking the application context keeps an Activity passed in from being held by the static
        // field.
        appContext = context.getApplicationContext();
    }
}
