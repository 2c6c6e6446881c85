// Stand-in for the attribution SDK's activity tracker, an analytics service that can't be had:
// it writes each event and its values to the log.
package app.data;

import android.app.Activity;
import android.util.Log;

public class ForegroundTracker {

    private static final String TAG = "ForegroundTracker";

    public static void register(Activity activity) {
        Log.d(TAG, "register " + activity.getClass().getSimpleName());
    }

    public static void unregister() {
        Log.d(TAG, "unregister");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity.getClass().getSimpleName());
    }

    public static void onPurchase(float amount) {
        Log.d(TAG, "onPurchase " + amount);
    }
}
