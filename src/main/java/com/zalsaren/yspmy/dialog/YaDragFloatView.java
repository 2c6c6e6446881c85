/*
 * Puts a draggable icon in a system overlay window. A short tap toggles a second overlay, a
 * full-width BeautyControlView anchored to the bottom. One touch listener moves the icon window by
 * each move step and tells a tap from a drag using the press duration and a per-step distance
 * threshold. show adds the icon window, and hide removes it together with the panel. The panel's
 * window parameters are built on first display and then reused.
 */
package com.zalsaren.yspmy.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.spmyzj.zj.R;
import com.zalsaren.yspmy.weight.beauty.BeautyControlView;

import app.data.AppRuntime;
import app.data.OnFUControlListener;

/**
 * Draggable overlay button. A short tap toggles a full-width BeautyControlView panel, which sits in a
 * second overlay window anchored to the bottom.
 */
public class YaDragFloatView extends LinearLayout {

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    private WindowManager.LayoutParams beautyLayoutParams;

    private ImageView icon;

    private BeautyControlView beautyView;

    /**
     * deltaX and deltaY hold the absolute size of the latest move step, not the distance from the
     * first touch.
     */
    private float deltaX = 0;
    private float deltaY = 0;
    private long downTime = 0;
    private long upTime = 0;

    /**
     * Set by any move step above the threshold and cleared on each down; a tap counts only while
     * it is false.
     */
    private boolean moved;


    public YaDragFloatView(Context context, final OnFUControlListener listener) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        this.initBeautyView(listener);
        this.initLayoutParams();
        this.initView();

        this.initTouchListener();
    }

    private void initBeautyView(final OnFUControlListener listener) {
        beautyView = new BeautyControlView(getContext());
        beautyView.setOnFUControlListener(listener);
        // The panel is created and initialised up front, so a tap only has to add it to the window
        // manager.
        beautyView.init();

        post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void initTouchListener() {
        setOnTouchListener(new OnTouchListener() {
            // The last raw screen position seen; it is updated after each move, so every step is
            // applied relative to the previous event.
            int downX;
            int downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = x;
                        downY = y;
                        downTime = System.currentTimeMillis();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        // For example, down at 1000 ms and up at 1150 ms gives 150 < 200, which is
                        // a click; a 250 ms press is ignored even without movement.
                        boolean isClick = (upTime - downTime) < 200;
                        if (!moved && isClick) {
                            // Whether the panel currently has a window decides between adding and
                            // removing it.
                            if (!beautyView.isAttachedToWindow()){
                                showBeautyView();
                            } else {
                                hideBeautyView();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveX = x - downX;
                        int moveY = y - downY;
                        // update view layout
                        layoutParams.x += moveX;
                        layoutParams.y += moveY;
                        windowManager.updateViewLayout(v, layoutParams);
                        deltaX = Math.abs(x - downX);
                        deltaY = Math.abs(y - downY);

                        downX = x;
                        downY = y;

                        // A step over 25 px marks the gesture as a drag until the next down.
                        if (deltaX > 25 || deltaY > 25) {
                            moved = true;
                        }
                        break;
                }
                // Consuming every event keeps the down, move and up sequence coming to this
                // listener.
                return true;
            }
        });
    }

    private void initView() {
        LayoutInflater.from(AppRuntime.get().getContext()).inflate(R.layout.xx_float_layout, this, true);

        icon = findViewById(R.id.icon);
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // Above N_MR1, overlays use TYPE_APPLICATION_OVERLAY; earlier levels use TYPE_PHONE.
        layoutParams.type = Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // NOT_FOCUSABLE leaves key input with the app underneath.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        layoutParams.alpha = 1;
        // With TOP|LEFT gravity, x and y are offsets from the top-left corner, so the icon starts
        // at the left edge, 200 px down.
        layoutParams.y = 200;
    }


    public void show() {
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // show must not be called again before hide, because the window manager rejects adding a
        // view that is already added.
        windowManager.addView(this, layoutParams);
    }

    public void hide() {
        // removeView requires the icon to be added, so hide must follow show.
        windowManager.removeView(this);
        hideBeautyView();
    }

    private void showBeautyView() {
        // The params are built once; MATCH_PARENT width with BOTTOM gravity makes the panel span
        // the screen width at the bottom.
        if (this.beautyLayoutParams == null) {
            beautyLayoutParams = new WindowManager.LayoutParams();
            beautyLayoutParams.type = Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            beautyLayoutParams.format = PixelFormat.TRANSLUCENT;
            beautyLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            beautyLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;

            beautyLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            beautyLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            beautyLayoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
           beautyLayoutParams.alpha = 1;
        }

        if (beautyView == null){
            beautyView = new BeautyControlView(getContext());
        }
        windowManager.addView(beautyView, beautyLayoutParams);
    }

    private void hideBeautyView() {
        // Checking attachment makes this a no-op when the panel is not shown, so hide works in
        // either state.
        if (beautyView != null && beautyView.isAttachedToWindow()) {
            windowManager.removeView(beautyView);
        }
    }
}
