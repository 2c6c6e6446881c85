/*
 * Draws a TextView's text through a ShimmerHelper that shares the view's paint, and feeds the
 * helper its offset from a repeating ValueAnimator created in the listener set on the helper.
 * onSizeChanged restarts the helper for each size, and onDraw updates the helper's shader matrix
 * just before the text is painted.
 */
package com.zalsaren.yspmy.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text with a highlight that sweeps across it: the ShimmerHelper's offset is animated from 0 to
 * the view's width, over and over, once the view is laid out.
 */
public class ShimmerTextView extends TextView {

    private ShimmerHelper shimmerHelper;

    public ShimmerTextView(Context context) {
        this(context, null);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shimmerHelper = new ShimmerHelper(this, getPaint(), attrs);
        // Runs after super has applied the XML attributes, so the helper is seeded with the text
        // colour in effect at construction.
        shimmerHelper.setPrimaryColor(getCurrentTextColor());
        shimmerHelper.setListener(new ShimmerHelper.OnStartListener() {
            @Override
            public void onStart(View view) {
                // getWidth() is read when the callback runs, not when the animator is built; for
                // example, a width of 300 sweeps offsets from 0 to 300 every 1500 ms.
                ValueAnimator animator = ValueAnimator.ofFloat(0, getWidth());
                animator.setDuration(1500);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        shimmerHelper.setOffset((Float) animation.getAnimatedValue());
                    }
                });
                // The helper is marked as animating before start(), so the first update already
                // finds the flag set.
                shimmerHelper.setAnimating(true);
                animator.start();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the width, so it is rebuilt for each new size.
        shimmerHelper.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Comes before super.onDraw because the text is painted with the paint handed to the
        // helper, so the matrix change has to come first to affect this frame.
        shimmerHelper.updateShaderMatrix();
        super.onDraw(canvas);
    }
}
