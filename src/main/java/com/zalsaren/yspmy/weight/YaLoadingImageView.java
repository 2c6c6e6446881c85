package com.zalsaren.yspmy.weight;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.blankj.utilcode.util.LogUtils;
import com.zalsaren.yspmy.R;

/**
 * Image view that plays its frame animation while attached to a window, starting it after attach
 * and stopping it after detach. Only the two-argument constructor, which layout inflation uses,
 * sets the drawable. Views built another way animate only if an AnimationDrawable is set later.
 */
public class YaLoadingImageView extends AppCompatImageView {
    private AnimationDrawable animationDrawable;

    public YaLoadingImageView(Context context) {
        super(context);
    }

    public YaLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.style_video_download);

    }

    public YaLoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.dTag("YaLoadingImageView" ,"onAttachedToWindow");
        // Posting runs the start on the current thread's looper after attach returns. If the
        // drawable is not an AnimationDrawable, the field keeps its previous value.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (getDrawable() instanceof AnimationDrawable) {
                    animationDrawable = (AnimationDrawable) getDrawable();
                    if (animationDrawable!=null){
                        animationDrawable.start();
                    }
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.dTag("YaLoadingImageView" ,"onDetachedFromWindow");
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                // Stops the AnimationDrawable saved at the last start, which may differ from the
                // current drawable, and clears any view Animation.
                clearAnimation();
            }
        });

    }

}
