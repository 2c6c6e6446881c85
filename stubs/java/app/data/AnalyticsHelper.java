// Stand-in for the analytics SDK, an analytics service that can't be had: it writes each event
// and its values to the log.
package app.data;

import android.content.Context;
import android.util.Log;

public class AnalyticsHelper {

    private static final String TAG = "AnalyticsHelper";

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onPurchase(String position, String name, String id, int count, String channel,
                                  String currency, boolean success, int amount) {
        Log.d(TAG, "onPurchase position=" + position + " name=" + name + " id=" + id + " count=" + count
                + " channel=" + channel + " currency=" + currency + " success=" + success + " amount=" + amount);
    }
}
