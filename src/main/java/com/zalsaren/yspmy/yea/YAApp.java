/*
 * Keeps the running Application in a static field set in onCreate, and offers app-wide lookups:
 * the application context, the version name from the package manager, and the current account code
 * from DataManager.
 */
package com.zalsaren.yspmy.yea;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.zalsaren.yspmy.model.data.DataManager;

/**
 * The application. Holds the one instance so that every class can reach the app context.
 */
public class YAApp extends Application {

    private static YAApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so before onCreate getInstance returns null and getContext throws a
        // NullPointerException.
        instance = this;
    }

    public static YAApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, callers get an empty string instead of an exception.
            return "";
        }
    }

    /**
     * The logged-in user's code, empty while logged out.
     */
    public static String getAccount() {
        // Read through DataManager each time, so the result follows login changes without caching
        // here.
        return DataManager.INSTANCE.getUserInfoControl().getUserId();
    }
}
