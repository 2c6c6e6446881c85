/*
 * Three checks made before launching an engine app. isEnvReady tells whether an app's permissions
 * must be granted here first, isPermissionsGranted tests them against this app's context, and
 * allGranted reads the results of a permission request.
 */
package app.data;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Permission checks before an app is launched in the engine. The engine's apps run under this
 * app, so this app must hold the permissions they use.
 */
public class PermissionChecks {

    /**
     * An app written before runtime permissions (target below 23) never asks for them itself, so
     * they must be granted here first.
     */
    public static boolean isEnvReady(ApplicationInfo info) {
        // For example, target 22 on an API 28 device gives true. Target 26, or any app on an API
        // 22 device, gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && info.targetSdkVersion < Build.VERSION_CODES.M;
    }

    /**
     * ext says the app runs in the engine's 64-bit helper; the engine here has one context for
     * both, so the permissions are checked against it either way.
     */
    public static boolean isPermissionsGranted(String[] permissions, boolean ext) {
        // Stops at the first missing permission; an empty array counts as granted.
        for (String permission : permissions) {
            if (AppRuntime.get().getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean allGranted(int[] grantResults) {
        // An interrupted permission request returns empty arrays, and that must not count as a
        // grant.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
