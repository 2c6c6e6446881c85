// Stand-in for the attribution SDK's consent and pay reports, an analytics service that can't be
// had: it writes each event and its value to the log.
package app.data;

import android.util.Log;

public class PrivacyReporter {

    private static final String TAG = "PrivacyReporter";

    public static void report(int agreed) {
        Log.d(TAG, "report " + agreed);
    }

    public static void onPay(int amount) {
        Log.d(TAG, "onPay " + amount);
    }
}
