/*
 * Static helpers for the android.hardware.Camera API: display orientation, focus mode,
 * stabilisation, preview size and applying parameters. The focus, stabilisation and preview-size
 * helpers only change a Camera.Parameters object; nothing reaches the camera until setParameters
 * is called with it.
 */
package support;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;

import java.util.List;

public class CameraUtils {

    private static final String TAG = "CameraUtils";

    /**
     * 按屏幕方向和相机安装方向设置预览方向，前置相机按镜像计算
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // ROTATION_0 matches no case and stays 0.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The sensor and screen angles are added, then subtracted from 360 to undo the mirror.
            // For example, sensor 270 with screen 0 gives (360 - 270) % 360 = 90.
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            // The screen angle is subtracted, and adding 360 keeps the result non-negative; sensor
            // 90 with screen 270 gives (90 - 270 + 360) % 360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    public static void setFocusModes(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        // The focus mode is left unchanged when continuous-video focus is not offered.
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
    }

    public static void setVideoStabilization(Camera.Parameters parameters) {
        // This only turns stabilisation on; it never turns it off.
        if (parameters.isVideoStabilizationSupported() && !parameters.getVideoStabilization()) {
            parameters.setVideoStabilization(true);
        }
    }

    /**
     * 在支持的预览尺寸中选宽高差之和最小的一个，设到参数上
     *
     * @return {宽, 高}
     */
    public static int[] choosePreviewSize(Camera.Parameters parameters, int width, int height) {
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            // The distance is |dw| + |dh|. Asking for 1280x720 from 1280x960 and 1920x1080 scores
            // 240 and 1000, so 1280x960 wins. The strict < keeps the first-listed size on a tie.
            if (best == null || Math.abs(size.width - width) + Math.abs(size.height - height)
                    < Math.abs(best.width - width) + Math.abs(best.height - height)) {
                best = size;
            }
        }
        // An empty size list leaves best null, and this line then throws a NullPointerException.
        parameters.setPreviewSize(best.width, best.height);
        return new int[]{best.width, best.height};
    }

    /**
     * 设置相机参数，个别设备不接受时只记日志
     */
    public static void setParameters(Camera camera, Camera.Parameters parameters) {
        // Only RuntimeException is caught, and the caller gets no sign of failure beyond the log.
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e(TAG, "setParameters: ", e);
        }
    }
}
