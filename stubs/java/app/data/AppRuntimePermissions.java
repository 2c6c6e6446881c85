// Stand-in for the virtual-app engine's package manager permission query, a host program that
// can't be had: the dangerous permissions an app asks for, read from the device's PackageManager.
package app.data;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

public class AppRuntimePermissions {

    private static final AppRuntimePermissions INSTANCE = new AppRuntimePermissions();

    public static AppRuntimePermissions get() {
        return INSTANCE;
    }

    public String[] getPermissions(String packageName) {
        List<String> dangerous = new ArrayList<>();
        PackageManager pm = AppRuntime.get().getContext().getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    try {
                        PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
                        if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                            dangerous.add(permission);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // unknown permission: not a dangerous one
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not on the device: nothing to ask
        }
        return dangerous.toArray(new String[0]);
    }
}
