/*
 * Shows an inflated view as a window attached to an activity's window, lets the user drag it
 * within the screen, and on release either reports a tap to the listener or glides it horizontally
 * to the nearer side edge. One lazily created instance holds the view, the layout params, the
 * timer and the listener. show posts an AttachTask that retries until the activity's decor view
 * has a token. The touch listener then moves the shared params on each drag event, and a release
 * schedules a SnapTask on a Timer thread that posts each layout update back through the handler.
 */
package com.zalsaren.yspmy.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.spmyzj.zj.R;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

//悬浮层
public class FloatingLayer {

    private static final String TAG = "FLOATINGLAYER";

    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View floatingView;
    /**
     * Bound to the looper of the thread that creates the instance; AttachTask schedules its
     * retries on it, and SnapTask sends window updates to it from the Timer thread.
     */
    private Handler handler = new Handler();

    private AttachTask attachTask;
    private float lastRawX, lastRawY;
    private BigDecimal downTime;//单位毫秒
    /**
     * A press released sooner than this, with no drag, counts as a click.
     */
    private int clickTimeout = 500;//毫秒
    private boolean moved = false;
    private int screenWidth, screenHeight;

    private Timer timer;
    private SnapTask moveTask;
    /**
     * 16 ms between snap steps, roughly 60 steps per second.
     */
    private int movePeriod = 16;

    /**
     * Set true only after addView succeeds and false only after removal succeeds; show checks it
     * so the view is not added twice.
     */
    public static boolean showing;
    private static FloatingLayer instance;

    private FloatingLayerListener listener;

    private FloatingLayer(Context appContext) {
        context = appContext;
        initView();
        initWindowManager();
        initLayoutParams();
        initTouchListener();
    }

    /**
     * Only the first call's context is used; later calls return the same object whatever context
     * they pass.
     */
    public static FloatingLayer getInstance(Context applicationContext) {
        if (instance == null) {
            synchronized (FloatingLayer.class) {
                if (instance == null)
                    instance = new FloatingLayer(applicationContext);
            }
        }
        return instance;
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        floatingView = inflater.inflate(R.layout.ye_layout_floatinglayer, null);
    }

    private void initWindowManager() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private void initLayoutParams() {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // TYPE_APPLICATION_ATTACHED_DIALOG needs the token of an existing window, which AttachTask
        // sets before addView.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, // 不能抢占聚焦点
                PixelFormat.TRANSLUCENT
        );
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        // Starts at the left edge, two thirds down; the division runs first, so a 1920 px tall
        // screen gives 320 * 4 = 1280.
        layoutParams.y = context.getResources().getDisplayMetrics().heightPixels / 6 * 4;
    }

    private void initTouchListener() {
        floatingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because the view itself moves, so
                        // view-relative coordinates would shift under the finger.
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        downTime = BigDecimal.valueOf(System.currentTimeMillis());
                        moved = false;
                        // A new touch stops a snap that is still running.
                        if (timer != null) timer.cancel();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        BigDecimal upTime = BigDecimal.valueOf(System.currentTimeMillis());
                        // A tap is a release within 500 ms with no single move step above 10 px;
                        // it returns before any snap is scheduled. With no listener, even a tap
                        // snaps.
                        if (!moved && Math.abs(upTime.subtract(downTime).floatValue()) < clickTimeout
                                && listener != null) {
                            listener.onClick();
                            return false;
                        }
                        // A new Timer is made on each release because a cancelled Timer takes no
                        // new tasks, and ACTION_DOWN cancels it.
                        timer = new Timer();
                        moveTask = new SnapTask();
                        timer.schedule(moveTask, 0, movePeriod);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = event.getRawX() - lastRawX;
                        float deltaY = event.getRawY() - lastRawY;

                        // The compound assignment narrows to int, so each event's fractional
                        // pixels are dropped.
                        layoutParams.x += deltaX;
                        layoutParams.y += deltaY;

                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        if (layoutParams.x < 0)
                            layoutParams.x = 0;
                        // Keeps the whole view on screen horizontally: with a 1080 px screen and a
                        // 150 px view, x stays within 0..930.
                        if (layoutParams.x > screenWidth - floatingView.getWidth())
                            layoutParams.x = screenWidth - floatingView.getWidth();

                        if (layoutParams.y < 0)
                            layoutParams.y = 0;
                        // The bottom limit leaves one more view height of space below the view.
                        if (layoutParams.y > screenHeight - floatingView.getHeight() * 2)
                            layoutParams.y = screenHeight - floatingView.getHeight() * 2;

                        try {
                            windowManager.updateViewLayout(floatingView, layoutParams);
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                        // moved latches true once any single move event exceeds 10 px on either
                        // axis; smaller steps never add up to a drag.
                        if (Math.abs(deltaX) > 10 | Math.abs(deltaY) > 10)
                            moved = true;
                        break;
                }
                return false;
            }
        });
    }

    //显示，传入Activity用于获得WindowToken
    public void show(Activity activity) {
        // Calls while attached do nothing, but each call before the first attach succeeds posts
        // another task.
        if (showing)
            return;
        attachTask = new AttachTask(activity);
        // The delay gives the activity's window time to receive a token.
        handler.postDelayed(attachTask, 500);
    }

    public void hide() {
        try {
            if (showing) {
                // If removal throws, showing stays true and onHide is not called.
                windowManager.removeViewImmediate(floatingView);
                showing = false;
                if (listener != null)
                    listener.onHide();
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    public FloatingLayer setCallback(FloatingLayerListener callback) {
        // Returns the singleton so calls can be chained.
        if (instance != null)
            this.listener = callback;
        return instance;
    }

    /**
     * 显示回调
     */
    public interface FloatingLayerListener {
        void onClick();
        void onShow();
        void onHide();
    }

    class AttachTask implements Runnable {

        private Activity activity;
        int failCount = 0;

        public AttachTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if (activity == null)
                return;
            IBinder token = null;
            try {
                // The decor view has no token until the activity's window is attached, so early
                // attempts get null.
                token = activity.getWindow().getDecorView().getWindowToken();
            } catch (Exception e) {
            }
            if (token != null) {
                try {
                    layoutParams.token = token;
                    windowManager.addView(floatingView, layoutParams);
                    showing = true;
                    if (listener != null)
                        listener.onShow();
                    // Drops the activity reference once the view is attached.
                    activity = null;
                    return;
                } catch (Exception e) {
                }
            }
            // Clears any token from a failed addView, then retries every 500 ms, giving up after
            // ten attempts, about five seconds.
            layoutParams.token = null;
            ++failCount;
            if (failCount < 10 && layoutParams != null)
                handler.postDelayed(attachTask, 500);
        }
    }

    class SnapTask extends TimerTask {

        int targetX, step;

        public SnapTask() {
            // Snaps toward whichever half holds x. The step is a tenth of the gap to the screen
            // edge: with screenWidth 1080 and x 700, the step is 38 px to the right. Leftward it is
            // at least 1 px, so an x under 10 still reaches 0.
            if (layoutParams.x > screenWidth / 2) {
                targetX = screenWidth - floatingView.getWidth();
                step = (screenWidth - layoutParams.x) / 10;
            } else {
                targetX = 0;
                step = -Math.max(1, layoutParams.x / 10);
            }
        }

        @Override
        public void run() {
            // Lands exactly on targetX instead of overshooting: with target 930 and step 38 from x
            // 700, six steps reach 928, then the gap of 2 is at most 38, so x becomes 930.
            if (Math.abs(targetX - layoutParams.x) <= Math.abs(step))
                layoutParams.x = targetX;
            else
                layoutParams.x += step;
            try {
                // The posted update reads the shared layoutParams when it runs on the handler's
                // thread, so it uses the x current at that moment.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        windowManager.updateViewLayout(floatingView, layoutParams);
                    }
                });
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
            // Cancels the task and its Timer once the edge is reached, ending the snap.
            if (layoutParams.x == targetX) {
                moveTask.cancel();
                timer.cancel();
            }
        }
    }
}
