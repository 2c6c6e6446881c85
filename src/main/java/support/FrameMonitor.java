/*
 * Counts calls to onFrameDrawn in static fields and logs the rate once at least a second has
 * passed since the window began.
 */
package support;

import android.util.Log;

/**
 * 统计绘制帧率，每秒输出一次到日志。
 */
public class FrameMonitor {

    private static final String TAG = "FrameMonitor";

    private static int frames;
    private static long startTime;

    public static void onFrameDrawn() {
        long now = System.currentTimeMillis();
        // The first call opens the window and is counted in it.
        if (startTime == 0) startTime = now;
        frames++;
        if (now - startTime >= 1000) {
            // The rate is frames over elapsed time: 61 frames in 1016 ms logs about 60.04. The
            // window then restarts at now, and all callers share one count.
            Log.d(TAG, "fps: " + frames * 1000f / (now - startTime));
            frames = 0;
            startTime = now;
        }
    }
}
