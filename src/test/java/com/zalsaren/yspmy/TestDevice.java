/*
 * Registers a fake package with Robolectric's ShadowPackageManager so the app under test can find
 * it, launch it and read its permission request. The launcher filter and the dangerous CAMERA
 * definition are what make package, launch and permission queries answer as they would on a
 * device.
 */
package com.zalsaren.yspmy;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a device: WeChat installed on it (an app from before runtime permissions,
 * asking for the camera) with its launcher activity.
 */
public class TestDevice {

    public static void installWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.nonLocalizedLabel = "微信";
        // 22 is one below API 23, the level at which runtime permissions begin.
        wechat.applicationInfo.targetSdkVersion = 22;
        wechat.requestedPermissions = new String[]{Manifest.permission.CAMERA};
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(wechat);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // MAIN with LAUNCHER lets getLaunchIntentForPackage for this package resolve to the
        // activity above.
        pm.addIntentFilterForActivity(launcher, filter);
        PermissionInfo camera = new PermissionInfo();
        camera.name = Manifest.permission.CAMERA;
        // CAMERA is declared dangerous, so code reading its protection level sees that
        // classification.
        camera.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        pm.addPermissionInfo(camera);
    }
}
