/*
 * Puts a tappable icon in a system overlay window that opens beauty controls, but only while the
 * camera session reports state 2; in any other state a camera state dialog appears. The
 * useBeautyControl flag picks between a bottom overlay BeautyControlView and a VipDialog in
 * overlay mode, and the constructor builds only the one it needs. show adds the icon window; hide
 * removes it and closes whichever control is open.
 */
package com.zalsaren.yspmy.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spmyzj.zj.R;
import com.zalsaren.yspmy.weight.beauty.BeautyControlView;

import app.data.AppRuntime;
import app.data.CameraSessionManager;
import app.data.OnFUControlListener;

public class YeFloatView extends LinearLayout {

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private ImageView icon;
    private TextView label;

    private VipDialog vipDialog;

    /**
     * Set only here, so clicks toggle the VipDialog and the BeautyControlView path is never built.
     */
    private boolean useBeautyControl = false;

    private BeautyControlView beautyControlView;
    private OnFUControlListener listener;
    private WindowManager.LayoutParams beautyLayoutParams;

    private void initBeautyControl() {
        beautyControlView = new BeautyControlView(getContext());
        beautyControlView.setOnFUControlListener(listener);

        beautyControlView.init();
        post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void showBeautyControl() {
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
        // beautyLayoutParams is built on the first call and reused afterwards.
        windowManager.addView(beautyControlView, beautyLayoutParams);
    }

    private void hideBeautyControl() {
        if (beautyControlView != null) {
            // removeViewImmediate detaches synchronously, so the view is already off the screen
            // when this returns.
            windowManager.removeViewImmediate(beautyControlView);
        }
    }

    /**
     * show and hide need the listener constructor, because only it sets the window manager, the
     * layout params and the click handlers.
     */
    public YeFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YeFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YeFloatView(Context context, final OnFUControlListener listener) {
        super(context);
        this.listener = listener;
        // Inflates with the application context from AppRuntime, attaching the layout as this
        // view's children.
        LayoutInflater.from(AppRuntime.get().getContext()).inflate(R.layout.xx_float_layout, this, true);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        initLayoutParams();

        icon = findViewById(R.id.icon);
        label = findViewById(R.id.label);

        if (useBeautyControl) {
            initBeautyControl();
        } else {
            // true puts the dialog in overlay mode, so it can appear over other apps and hides its
            // tip view; the listener must be set before the first show so that the dialog's
            // onCreate attaches it.
            vipDialog = new VipDialog(context, true);
            vipDialog.setControlListener(this.listener);
        }

        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting runs the toggle on a later message-loop pass rather than inside the
                // click dispatch.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only state 2 opens the controls; in any other state a tap shows
                        // CameraStateDialog instead.
                        if (CameraSessionManager.getInstance(AppRuntime.get().getContext()).getState() == 2) {

                            if (useBeautyControl) {
                                if (!beautyControlView.isAttachedToWindow()) {
                                    showBeautyControl();
                                } else {
                                    hideBeautyControl();
                                }
                            } else {
                                // Each tap flips the dialog: a showing dialog is dismissed, and a
                                // hidden one is shown.
                                if (vipDialog.isShowing()) {
                                    vipDialog.dismiss();
                                } else {
                                    vipDialog.show();
                                }
                            }


                        } else {
                            new CameraStateDialog(AppRuntime.get().getContext()).show();
                        }
                    }
                });
            }
        });

        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        initExtra();
    }

    private void initExtra() {

    }

    /**
     * x and y stay at 0, so with TOP|LEFT gravity the icon starts in the top-left corner.
     */
    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        layoutParams.alpha = 1;
    }

    public void show() {
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        windowManager.addView(this, layoutParams);
    }

    public void hide() {
        windowManager.removeView(this);
        // Both controls are closed along with the icon; the attachment check avoids removing a
        // panel that was never added.
        if (vipDialog != null) vipDialog.dismiss();
        if (beautyControlView != null && beautyControlView.isAttachedToWindow()) {
            hideBeautyControl();
        }
    }
}
