/*
 * A singleton for the draw-over-other-apps permission: hasPermission asks the system, and
 * requestPermission opens the settings page where the user grants it.
 */
package app.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The overlay ("draw over other apps") permission.
 */
public class FloatWindowPermission {

    private static final FloatWindowPermission INSTANCE = new FloatWindowPermission();

    public static FloatWindowPermission getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context) {
        // Before API 23 the permission is granted at install time, so there is nothing to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system overlay settings of this package.
     */
    public void requestPermission(Activity activity) {
        // No result comes back from this call, so hasPermission must be asked again once the user
        // returns.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
