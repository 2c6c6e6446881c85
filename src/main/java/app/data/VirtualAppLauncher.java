/*
 * A singleton that starts an engine app and, when the overlay permission allows it, shows one
 * floating beauty button backed by a new CameraSession.
 */
package app.data;

import android.content.Context;

import com.zalsaren.yspmy.activity.Ye3Activity;
import com.zalsaren.yspmy.dialog.YeFloatView;

/**
 * Launches an app installed in the engine and shows the floating beauty button over it.
 */
public class VirtualAppLauncher {

    private static final VirtualAppLauncher INSTANCE = new VirtualAppLauncher();

    private YeFloatView floatView;

    public static VirtualAppLauncher get() {
        return INSTANCE;
    }

    public void launch(int userId, String packageName) {
        // The app is launched whether or not the button can be shown.
        AppRuntime.get().launch(packageName, userId);
        Context context = AppRuntime.get().getContext();
        // One button at a time: a showing one (added to this app's window manager) is kept. It
        // needs the overlay permission.
        if (FloatWindowPermission.getInstance().hasPermission(context)
                && (floatView == null || floatView.getParent() == null)) {
            // Each new button gets its own session: up to four faces, the front camera, and
            // Ye3Activity's default front orientation.
            CameraSession session = new CameraSession.Builder(context)
                    .maxFaces(4)
                    .inputImageOrientation(Ye3Activity.DEFAULT_FRONT_ORIENTATION)
                    .cameraFacing(Ye3Activity.CAMERA_FRONT)
                    .build();
            floatView = new YeFloatView(context, session);
            floatView.show();
        }
    }
}
