/*
 * Hosts a BeautyControlView in a dialog window pinned to the bottom of the screen, at full width
 * and content height. The view is built and initialised in the constructor, so its tabs are ready
 * before the dialog is shown. Slider and filter events reach whatever CameraSession is set later.
 */
package com.zalsaren.yspmy.weight.beauty.beautyitems;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.spmyzj.zj.R;
import com.zalsaren.yspmy.weight.beauty.BeautyControlView;

import app.data.CameraSession;

/**
 * 相机预览底部的美颜面板。不变暗背后，面板外的触摸交给预览界面。
 */
public class BeautyDialog extends Dialog {

    private BeautyControlView controlView;

    public BeautyDialog(Context context) {
        super(context, R.style.VipDialogStyle);
        controlView = new BeautyControlView(context);
        controlView.init();
        setContentView(controlView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    public void setCameraSession(CameraSession session) {
        // The session becomes the panel's listener; until this is called, changes are saved to
        // preferences but reported to no one.
        controlView.setOnFUControlListener(session);
    }
}
