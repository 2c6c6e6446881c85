/*
 * Guards and starts Alipay payments: canPay throttles repeated pay taps, and pay hands an order
 * string to the SDK on a new thread.
 */
package app.data;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付
 */
public class AlipayUtil {

    /** A pay tap less than this many ms after the last allowed one is dropped. */
    private static final long MIN_PAY_INTERVAL = 1000;

    private static long lastPayTime;

    /**
     * Checks against the time of the last allowed tap. For example, with taps at 0, 500 and 1200
     * ms, the tap at 500 is dropped and the tap at 1200 is allowed and becomes the new mark. A
     * dropped tap never moves the mark.
     */
    public static boolean canPay() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastPayTime < MIN_PAY_INTERVAL) {
            return false;
        }
        lastPayTime = now;
        return true;
    }

    /**
     * Hands the order string to Alipay. The SDK blocks, so it runs off the main thread; its result
     * is not used: the order's state is confirmed with the backend when the user comes back.
     */
    public static void pay(final Context context, final String data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The context must be an Activity, because the cast fails otherwise.
                new PayTask((Activity) context).payV2(data, true);
            }
        }).start();
    }
}
