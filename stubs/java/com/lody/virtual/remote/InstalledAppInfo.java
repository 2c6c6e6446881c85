// Stand-in for the virtual-app engine's record of an app installed into it (VirtualApp's
// InstalledAppInfo), a host program that can't be had. Plain: the package name and the device's
// ApplicationInfo of the app; the engine has one user, 0.
package com.lody.virtual.remote;

import android.content.pm.ApplicationInfo;

public class InstalledAppInfo {

    /** The package name. */
    public String a;

    private ApplicationInfo applicationInfo;

    public InstalledAppInfo(String packageName, ApplicationInfo applicationInfo) {
        this.a = packageName;
        this.applicationInfo = applicationInfo;
    }

    public ApplicationInfo getApplicationInfo(int userId) {
        return applicationInfo;
    }

    /** Whether the app is installed for this user. */
    public boolean c(int userId) {
        return userId == 0;
    }
}
