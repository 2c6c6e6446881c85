package com.zalsaren.yspmy.weight;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.data.FloatingWindowHelper;
import app.data.Floatable;

/**
 * Image view that floats inside a LinearLayout through FloatingWindowHelper, and also serves as
 * that helper's callback. attachTo builds the helper once. After that, screen size and layout
 * params reach the helper through this view, and both are rebuilt on each configuration change.
 */
public class YeFloatingImageView extends ImageView implements Floatable {
    private FloatingWindowHelper floatingHelper;
    private int screenWidth = 0;
    private int screenHeight = 0;

    private LinearLayout.LayoutParams layoutParams;

    public YeFloatingImageView(Context context) {
        super(context);
    }

    public YeFloatingImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YeFloatingImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Only the first call builds anything. The helper is still null here, so the screen size and
     * params computed first are not forwarded to it; it gets the params through its constructor.
     */
    public void attachTo(LinearLayout linearLayout) {
        if (floatingHelper == null) {
            updateScreenSize();
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(layoutParams);
            floatingHelper = new FloatingWindowHelper(this, linearLayout, layoutParams);
            floatingHelper.setCallback(this);
        }
    }


    @Override
    public void updateScreenSize() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (floatingHelper != null) {
            floatingHelper.setScreenSize(screenWidth, screenHeight);
        }
    }

    @Override
    public void setLayoutParams(LinearLayout.LayoutParams params) {
        if (floatingHelper != null) {
            floatingHelper.setLayoutParams(params);
            layoutParams = params;
        }

    }

    @Override
    public void onDetached() {
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resetLayoutParams();

    }

    private void resetLayoutParams() {
        updateScreenSize();
        // A configuration change drops any position the params held: the helper first gets the new
        // screen size, then fresh wrap-content params.
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        setLayoutParams(layoutParams);
    }

}
