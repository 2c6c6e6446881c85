/*
 * Robolectric tests of the floating overlays and the dialogs they open. Float views are built over
 * a CameraSession that has had onSurfaceCreated and setEnabled(true). What is on screen is read
 * from the views the shadow window manager holds, in the order they were added, and touches are
 * synthetic MotionEvents dispatched straight to a view. idle(ms) moves the main looper's clock
 * forward so delayed posts run. Other tests cover VIP tip routing by login type through the test
 * backend, FloatingLayer taps and edge snapping, YeFloatingImageView margin clamping and
 * ShimmerTextView's moving gradient.
 */
package com.zalsaren.yspmy.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.spmyzj.zj.R;
import com.zalsaren.yspmy.TestBackend;
import com.zalsaren.yspmy.TestDevice;
import com.zalsaren.yspmy.activity.HomeActivity;
import com.zalsaren.yspmy.activity.StartAppActivity;
import com.zalsaren.yspmy.activity.Ye2Activity;
import com.zalsaren.yspmy.activity.Ye4Activity;
import com.zalsaren.yspmy.model.data.DataCallback;
import com.zalsaren.yspmy.model.data.DataManager;
import com.zalsaren.yspmy.model.data.UserInfoControl;
import com.zalsaren.yspmy.model.data.bean.UInfo;
import com.zalsaren.yspmy.weight.FloatingLayer;
import com.zalsaren.yspmy.weight.ShimmerTextView;
import com.zalsaren.yspmy.weight.YeFloatingImageView;
import com.zalsaren.yspmy.weight.beauty.BeautyControlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import app.data.AppRuntime;
import app.data.CameraSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The windows come in the order they were added, so the last one is the newest; a removed
     * window drops out of the list, as the hide test relies on.
     */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * Runs the main-looper tasks that fall due within ms from now; idle(0) runs only those already
     * due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Down time and event time are both the current uptime and the meta state is 0, so a whole
     * gesture takes almost no time.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * One move, then an up at the same point, so the drag's whole step is (toX − x, toY − y).
     */
    private static void drag(View v, float x, float y, float toX, float toY) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, toX, toY);
        touch(v, MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * onSurfaceCreated followed by setEnabled(true) gives the session the tests treat as drawing;
     * setEnabled(false) takes it out of that state.
     */
    private static CameraSession drawingSession(Context context) {
        CameraSession session = new CameraSession.Builder(context).build();
        session.onSurfaceCreated();
        session.setEnabled(true);
        return session;
    }

    /** With WeChat and the overlay permission: home, tap WeChat, StartApp launches it, the button floats. */
    @Test
    public void launchingWeChatFromHomeShowsFloatButton() {
        TestDevice.installWeChat();
        AppRuntime.get().startEngine();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets posted main-thread work run before the first row of the app list is read.
        idle(0);
        ((RecyclerView) home.findViewById(R.id.home_apps)).getChildAt(0).performClick();
        // Robolectric records the intent that Home starts but does not start it, so
        // StartAppActivity is built from that intent here.
        Robolectric.buildActivity(StartAppActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // A full second of clock, so work that StartApp delays by up to 1 s runs before the
        // windows are checked.
        idle(1000);
        assertTrue(windows().get(windows().size() - 1) instanceof YeFloatView);
    }

    /** State 2 (drawing): taps toggle the overlay beauty panel (its VIP tip hidden); state 1: CameraStateDialog. */
    @Test
    public void tapOpensBeautyPanelOnlyWhileCameraDraws() {
        CameraSession session = drawingSession(app);
        YeFloatView floatView = new YeFloatView(app, session);
        floatView.show();
        View icon = floatView.findViewById(R.id.icon);
        icon.performClick();
        idle(0);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof VipDialog && panel.isShowing());
        assertEquals(View.GONE, panel.findViewById(R.id.id_vip_tip).getVisibility());
        // A second tap on the icon closes the same panel rather than opening another one.
        icon.performClick();
        idle(0);
        assertFalse(panel.isShowing());

        session.setEnabled(false);
        icon.performClick();
        idle(0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CameraStateDialog);
    }

    @Test
    public void hideRemovesButtonAndPanel() {
        YeFloatView floatView = new YeFloatView(app, drawingSession(app));
        floatView.show();
        floatView.findViewById(R.id.icon).performClick();
        idle(0);
        // hide must remove the button's window and also dismiss the panel, which is the latest
        // dialog at this point.
        floatView.hide();
        assertTrue(windows().isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A drag moves the window by its step and opens nothing; short taps show and hide the panel window. */
    @Test
    public void dragMovesFloatViewAndTapTogglesPanel() {
        YaDragFloatView floatView = new YaDragFloatView(app, drawingSession(app));
        floatView.show();
        drag(floatView, 100, 300, 160, 380);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatView.getLayoutParams();
        // x and y each moved by the drag's step, 60 and 80 px, from where show() placed the
        // window.
        assertEquals(60, params.x);
        assertEquals(280, params.y);
        // Still only the button's window, so the drag opened no panel.
        assertEquals(1, windows().size());

        // A step of 2 px by 1 px counts as a tap, and the panel window is added once the posted
        // work runs.
        drag(floatView, 160, 380, 162, 381);
        idle(0);
        assertTrue(windows().get(1) instanceof BeautyControlView);
        // A tap in place removes the panel window with no idle, so closing happens during the
        // touch itself.
        drag(floatView, 162, 381, 162, 381);
        assertEquals(1, windows().size());

        // a quick drag whose last step is small is still a drag
        idle(0);
        // From x 162, a step of 100 px then one of 3 px; the window count stays 1 because the 100
        // px move already made it a drag.
        touch(floatView, MotionEvent.ACTION_DOWN, 162, 381);
        touch(floatView, MotionEvent.ACTION_MOVE, 262, 381);
        touch(floatView, MotionEvent.ACTION_MOVE, 265, 381);
        touch(floatView, MotionEvent.ACTION_UP, 265, 381);
        assertEquals(1, windows().size());
    }

    /** Logged in through the backend stand-in: login type 1 gets VipTipDialog (Ye4), type 2 VipTypeTwoDialog (Ye2). */
    @Test
    public void vipTipOpensPaymentByLoginType() throws Exception {
        TestBackend.start();
        DataManager.INSTANCE.init();
        // One-slot arrays let the anonymous callbacks, which can capture only final locals, hand
        // values back.
        final UInfo[] user = new UInfo[1];
        UserInfoControl control = DataManager.INSTANCE.getUserInfoControl();
        control.requestUserInfo(new DataCallback<UInfo>() {
            @Override
            public void onSuccess(UInfo data) {
                user[0] = data;
            }

            @Override
            public void onError() {
            }
        });
        TestBackend.waitFor(() -> user[0] != null);
        control.stopTimers();
        // A fresh login from the backend is of type 1, which routes to VipTipDialog and Ye4.
        assertEquals(1, control.getLoginType());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VipDialog vipDialog = new VipDialog(activity, false);
        vipDialog.show();
        vipDialog.findViewById(R.id.id_vip_tip).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(VipTipDialog.class, tip.getClass());
        tip.findViewById(R.id.id_tip_ok).performClick();
        // getNextStartedActivity removes the intent it returns, so the check at the end sees only
        // the later start.
        assertEquals(Ye4Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Edits the object that onSuccess gave; the check below passes only if the control reads
        // the login type from this same object.
        user[0].loginType = 2;
        vipDialog.findViewById(R.id.id_vip_tip).performClick();
        tip = ShadowDialog.getLatestDialog();
        assertEquals(VipTypeTwoDialog.class, tip.getClass());
        tip.findViewById(R.id.id_tip_ok).performClick();
        assertEquals(Ye2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Shown on an activity once its window has a token; a tap calls onClick, a drag snaps to the nearer side. */
    @Test
    public void floatingLayerTapsAndSnapsToNearerEdge() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] clicks = new int[1];
        FloatingLayer.getInstance(app).setCallback(new FloatingLayer.FloatingLayerListener() {
            @Override
            public void onClick() {
                clicks[0]++;
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
            }
        }).show(activity);
        // Half a second of clock, so the delayed work of show has run.
        idle(500);
        assertTrue(FloatingLayer.showing);
        final View layer = windows().get(windows().size() - 1);
        final WindowManager.LayoutParams params = (WindowManager.LayoutParams) layer.getLayoutParams();
        // The x at which the layer's right edge meets the screen's right edge.
        final int right = app.getResources().getDisplayMetrics().widthPixels - layer.getWidth();

        // A drag with no move counts as a tap, so onClick is called once.
        drag(layer, 10, 300, 10, 300);
        assertEquals(1, clicks[0]);

        drag(layer, 150, 300, 10, 300);
        // Snapping is not immediate, so the test waits for x to reach the edge.
        TestBackend.waitFor(() -> params.x == 0);
        drag(layer, 10, 300, 210, 300);
        TestBackend.waitFor(() -> params.x == right);
        // Neither of the two drags called onClick.
        assertEquals(1, clicks[0]);
        // released 5 px from the left edge, it still snaps to 0
        drag(layer, 300, 300, 305 - right, 300);
        // x started at right, and a step of 305 − right − 300 = 5 − right leaves it at 5 before
        // the snap.
        TestBackend.waitFor(() -> params.x == 0);
    }

    /** attachTo adds the image to the layout; drags move its margins, clamped to the screen. */
    @Test
    public void floatingImageDragStaysWithinScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        YeFloatingImageView image = new YeFloatingImageView(activity);
        image.setImageResource(R.drawable.ic_floating_layer);
        image.attachTo(layout);
        // Lets layout run, so the image has its size before the clamp bounds are computed from it.
        idle(0);
        int maxLeft = app.getResources().getDisplayMetrics().widthPixels - image.getWidth();
        int maxTop = app.getResources().getDisplayMetrics().heightPixels - image.getHeight();

        drag(image, 10, 10, 50, 70);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
        // The margins start at 0, so a step of (40, 60) gives these values directly.
        assertEquals(40, params.leftMargin);
        assertEquals(60, params.topMargin);
        drag(image, 50, 70, 5000, 5000);
        // A step of 4950 px overshoots, so the margins stop where the image's far edges meet the
        // screen's edges.
        assertEquals(maxLeft, params.leftMargin);
        assertEquals(maxTop, params.topMargin);
        drag(image, 5000, 5000, -5000, -5000);
        assertEquals(0, params.leftMargin);
        assertEquals(0, params.topMargin);
    }

    /** Once laid out, the offset animates across the width and each draw translates the gradient by it. */
    @Test
    public void shimmerGradientFollowsOffset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShimmerTextView text = new ShimmerTextView(activity);
        text.setText("美颜");
        activity.setContentView(text);
        // While paused, the choreographer's frames run only as idle moves the clock, so each
        // idle(300) advances the animation by 300 ms.
        ShadowChoreographer.setPaused(true);
        idle(20);
        Canvas canvas = new Canvas(Bitmap.createBitmap(text.getWidth(), 10, Bitmap.Config.ARGB_8888));
        float[] last = new float[9];
        // Three draws 300 ms apart: each translation must grow and stay within twice the width,
        // and the first must be above 0 because last starts as zeros. The animation therefore must
        // not restart within about 920 ms of layout.
        for (int i = 0; i < 3; i++) {
            idle(300);
            text.draw(canvas);
            Shader shader = text.getPaint().getShader();
            Matrix matrix = new Matrix();
            assertTrue(shader.getLocalMatrix(matrix));
            float[] values = new float[9];
            matrix.getValues(values);
            assertTrue(values[Matrix.MTRANS_X] > last[Matrix.MTRANS_X]);
            assertTrue(values[Matrix.MTRANS_X] <= 2 * text.getWidth());
            last = values;
        }
    }
}
