/*
 * Robolectric tests of the Ye3 camera activity and of the GlUtil and CameraUtils math it uses.
 * Each test has two fake cameras: 0 faces back and 1 faces front. startCamera builds the activity
 * and runs the renderer's surface callback by hand. idle() then drains the camera handler thread
 * before the main looper, so work posted back is done before any assertion. The activity tests
 * cover which camera opens, switching, release on pause, and the beauty seek bar writing each
 * checked item's level to preferences and to the camera controller.
 */
package com.zalsaren.yspmy.activity;

import android.app.Dialog;
import android.hardware.Camera;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.spmyzj.zj.R;
import com.zalsaren.yspmy.util.share.SharedPrefsUtil;
import com.zalsaren.yspmy.weight.beauty.beautyitems.BeautyDialog;
import com.zalsaren.yspmy.weight.beauty.beautyitems.BeautyItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import app.data.CameraSessionManager;
import support.CameraUtils;
import support.GlUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Ye3ActivityTest {

    private ActivityController<Ye3Activity> controller;
    private Ye3Activity activity;

    @Before
    public void setUp() {
        // The ids matter: the activity should open id 1, the front camera, first, and id 0 after
        // one switch.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    // Starts Ye3 and does the GL thread's onSurfaceCreated on the main thread: under Robolectric
    // the GLSurfaceView never gets a surface.
    private void startCamera() {
        controller = Robolectric.buildActivity(Ye3Activity.class).setup();
        activity = controller.get();
        // Both arguments are null, so this holds only while the activity's onSurfaceCreated leaves
        // the GL10 and the EGLConfig unused.
        activity.onSurfaceCreated(null, null);
        idle();
    }

    private static HandlerThread cameraThread() {
        // Returns null before startCamera or once the thread has ended, and idle() then throws a
        // NullPointerException.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("BaseCameraRenderer") && thread.isAlive()) return (HandlerThread) thread;
        }
        return null;
    }

    private static void idle() {
        // The camera looper goes first, so whatever its tasks post to the main looper is run by
        // the second idle; the reverse order would leave that work pending.
        shadowOf(cameraThread().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensFrontCameraSwitchesAndReleasesOnPause() throws Exception {
        // the back camera previews larger than the front one
        Camera back = Camera.open(0);
        back.getParameters().set("preview-size-values", "1280x720");
        // Released so the activity can open camera 0; the test relies on the size set above still
        // being there when it does.
        back.release();
        startCamera();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(activity.previewing);
        assertEquals(2, CameraSessionManager.getInstance(activity).getState());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BeautyDialog);
        assertTrue(dialog.isShowing());
        // a quick drag of the beauty button whose last step is small leaves the panel as it is
        View button = activity.findViewById(R.id.btBeauty);
        long t = SystemClock.uptimeMillis();
        // Down at x 10, then 100 px right, then back to 15: the up is only 5 px from the down and
        // adds no motion, yet the 100 px move must make this a drag, not a tap that toggles the
        // panel.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 110, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 15, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 15, 10, 0));
        idle();
        assertTrue(dialog.isShowing());

        // Reflection on the private field named camera, so renaming that field breaks the buffer
        // and release checks.
        Field field = Ye3Activity.class.getDeclaredField("camera");
        field.setAccessible(true);
        activity.findViewById(R.id.btSwitch).performClick();
        idle();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(activity.previewing);
        // its queued buffers hold a whole NV21 frame of its size
        assertEquals(1280 * 720 * 3 / 2, shadowOf((Camera) field.get(activity)).getAddedCallbackBuffers().get(0).length);
        activity.findViewById(R.id.btSwitch).performClick();
        idle();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // Taken before pause, while the thread is still alive for cameraThread() to find.
        Camera camera = (Camera) field.get(activity);
        HandlerThread thread = cameraThread();
        controller.pause();
        // Waits at most 5 s for pause to end the camera thread; the release check runs either way.
        thread.join(5000);
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(activity.previewing);
    }

    @Test
    public void seekBarStoresCheckedItemValueAndReachesSession() {
        startCamera();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar seekBar = dialog.findViewById(R.id.beauty_seek_bar);
        ViewGroup items = dialog.findViewById(R.id.beauty_item_list);

        // the first skin item starts checked
        move(seekBar, 40);
        // Progress 40 is stored as 0.4, so the level is the progress divided by 100.
        assertEquals(0.4f, SharedPrefsUtil.getFloat(activity, "XX_NODE", "sBlurLevel", 0f), 0.001f);
        assertEquals(0.4f, activity.cameraController.getParam("sBlurLevel"), 0.001f);

        // no filter starts checked; each filter keeps its own level
        dialog.findViewById(R.id.beauty_tab_filter).performClick();
        assertEquals(View.INVISIBLE, seekBar.getVisibility());
        items.getChildAt(0).performClick();
        move(seekBar, 30);
        // Selecting the second filter must not overwrite the first one's 0.3, as the asserts below
        // check for both keys.
        items.getChildAt(1).performClick();
        move(seekBar, 80);
        assertEquals(0.3f, SharedPrefsUtil.getFloat(activity, "XX_NODE", "FilterLevel_ziran1", 0f), 0.001f);
        assertEquals(0.8f, SharedPrefsUtil.getFloat(activity, "XX_NODE", "FilterLevel_ziran2", 0f), 0.001f);
        assertEquals(0.3f, activity.cameraController.getParam("FilterLevel_ziran1"), 0.001f);
        assertEquals(0.8f, activity.cameraController.getParam("FilterLevel_ziran2"), 0.001f);
        // every filter row has a tag and keeps its level under a key of its own, made from it
        Set<String> keys = new HashSet<>();
        for (BeautyItem item : BeautyItem.filterItems()) {
            // The name is only the failure message; keys.add returns false, and the test fails,
            // when two items share a key.
            assertNotNull(item.name, item.tag);
            assertEquals(item.name, "FilterLevel_" + item.tag, item.configKey);
            assertTrue(item.name, keys.add(item.configKey));
        }
    }

    private static void move(SeekBar seekBar, int progress) {
        // setProgress alone reports fromUser as false, so the listener is called again the way a
        // user drag would call it.
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, progress, true);
    }

    @Test
    public void mvpMatrixScalesImageToCoverView() {
        // the same aspect draws as it is; a taller image is stretched in y, a wider one in x
        assertArrayEquals(GlUtil.IDENTITY_MATRIX, GlUtil.createMvpMatrix(720, 1280, 720, 1280), 0.001f);
        // Index 0 and index 5 are the x and y scales; against the square 1080 pair, 720x1280 gives
        // 1280/720 ≈ 1.78 on one axis and 1 on the other.
        float[] taller = GlUtil.createMvpMatrix(1080, 1080, 720, 1280);
        assertEquals(1f, taller[0], 0.001f);
        assertEquals(1280f / 720f, taller[5], 0.001f);
        float[] wider = GlUtil.createMvpMatrix(1080, 1080, 1280, 720);
        assertEquals(1280f / 720f, wider[0], 0.001f);
        assertEquals(1f, wider[5], 0.001f);
    }

    @Test
    public void previewSizeIsTheClosestSupported() {
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("preview-size-values", "640x480,1280x720,1920x1080");
        // 1280x720 is 20 px off 1300x700 in each dimension, while the other sizes are hundreds
        // off; the choice is also set on the parameters, as the next line checks.
        assertArrayEquals(new int[]{1280, 720}, CameraUtils.choosePreviewSize(parameters, 1300, 700));
        assertEquals(1280, parameters.getPreviewSize().width);
        camera.release();
    }
}
