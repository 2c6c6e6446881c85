/*
 * Shows a full-width panel anchored to the bottom that holds a BeautyControlView, optionally as a
 * system overlay above other apps. onCreate configures the window and inflates the views, then
 * initialises the control view on a later message-loop pass. A listener given to
 * setControlListener is attached only if it is set before onCreate runs, that is, before the first
 * show. In-app mode shows a tip that opens one of two upgrade dialogs, depending on login type;
 * overlay mode hides that tip.
 */
package com.zalsaren.yspmy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.spmyzj.zj.R;
import com.zalsaren.yspmy.model.data.DataManager;
import com.zalsaren.yspmy.weight.beauty.BeautyControlView;

import app.data.OnFUControlListener;

public class VipDialog extends Dialog {

    private BeautyControlView beautyControlView;
    private TextView vipTipView;
    private boolean useOverlayWindow;
    private OnFUControlListener controlListener;
    private Context context;

    public VipDialog(Context context, boolean useOverlayWindow) {
        super(context, R.style.VipDialogStyle);
        this.context = context;
        this.useOverlayWindow = useOverlayWindow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindow();

        initViews();

        startBeautyControl();
    }

    private void startBeautyControl() {
        // Posting defers init until after the current onCreate pass, once the view has been
        // attached.
        beautyControlView.post(new Runnable() {
            @Override
            public void run() {
                beautyControlView.init();
            }
        });
    }

    private void setupWindow() {

        Window window = getWindow();
        if (window != null) {

            WindowManager.LayoutParams params = getWindow().getAttributes();
            window.setGravity(Gravity.BOTTOM);

            if (useOverlayWindow) {
                // The window type depends on the API level: KitKat up to before N uses TYPE_TOAST,
                // O and later use TYPE_APPLICATION_OVERLAY, and every other level (below KitKat, N
                // and N_MR1) falls back to TYPE_PHONE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }else {
                    getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
                }
            }
            // Clearing the dim keeps the content behind the panel fully visible.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.getDecorView().setPadding(0, 0, 0, 0);

            //设置dialog宽度
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(params);

            // NOT_TOUCH_MODAL passes touches outside the panel to the windows behind it, so the
            // rest of the screen stays usable while the panel is open.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }

    private void initViews() {
        setContentView(R.layout.xx_dialog_beauty_vip);

        beautyControlView = findViewById(R.id.id_beauty_controlview);

        vipTipView = findViewById(R.id.id_vip_tip);

        if (beautyControlView != null && controlListener != null) {
            beautyControlView.setOnFUControlListener(controlListener);
        }

        if (useOverlayWindow) {

            vipTipView.setVisibility(View.GONE);
        } else {
            vipTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps from a user who is not logged in are ignored; login type 2 opens
                    // VipTypeTwoDialog, and any other type opens VipTipDialog.
                    if (DataManager.INSTANCE.getUserInfoControl().isLoggedIn()) {
                        int loginType = DataManager.INSTANCE.getUserInfoControl().getLoginType();
                        if (loginType == 2) {
                            new VipTypeTwoDialog(context).show();
                        } else {
                            new VipTipDialog(context).show();
                        }
                    }

                }
            });
        }
    }

    public void setControlListener(OnFUControlListener controlListener) {
        this.controlListener = controlListener;
    }
}
