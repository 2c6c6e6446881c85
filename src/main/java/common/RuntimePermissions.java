/*
 * Splits the runtime permission flow into two steps that share REQUEST_CODE. request checks the
 * permissions and asks for them from an Activity. checkResult later interprets the arrays that the
 * activity receives.
 */
package common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions and reads the answer.
 */
public class RuntimePermissions {

    /**
     * Results that carry any other code are not read as this flow's answer.
     */
    public static final int REQUEST_CODE = 1001;

    public enum PermissionState {
        GRANTED, DENIED, REQUESTING
    }

    /**
     * GRANTED when all are held; otherwise asks for the missing ones and answers REQUESTING, the
     * result arriving in the activity's onRequestPermissionsResult.
     */
    public static PermissionState request(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return PermissionState.GRANTED;
        }
        // Only the missing permissions are requested, so the result arrays cover just those.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return PermissionState.REQUESTING;
    }

    /**
     * DENIED when any of the wanted permissions came back refused.
     */
    public static PermissionState checkResult(int requestCode, String[] permissions, int[] grantResults, String... wanted) {
        // A foreign request code returns REQUESTING, so a caller can tell this result is not its
        // own.
        if (requestCode != REQUEST_CODE) {
            return PermissionState.REQUESTING;
        }
        List<String> asked = Arrays.asList(permissions);
        for (String permission : wanted) {
            int i = asked.indexOf(permission);
            // A wanted permission absent from the result is skipped. For example, asking for
            // CAMERA and RECORD_AUDIO while CAMERA is already held returns arrays holding only
            // RECORD_AUDIO.
            if (i >= 0 && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return PermissionState.DENIED;
            }
        }
        // Empty result arrays also reach this line and return GRANTED.
        return PermissionState.GRANTED;
    }
}
