/*
 * Draws a moving highlight band through a view's paint with a horizontal gradient, primary to
 * highlight to primary, one view width wide. The highlight color comes from XML attributes, and
 * primary from its setter. start builds the gradient and fires onStart once. Changing offset
 * redraws the view, and updateShaderMatrix shifts the gradient by twice the offset while
 * animating, or removes the shader otherwise. The gradient stays null until start runs, so start
 * must come before updateShaderMatrix with animating true.
 */
package com.zalsaren.yspmy.weight;

import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zalsaren.yspmy.R;

import app.Styleable;

public class ShimmerHelper {

    /**
     * Highlight used when the attribute is missing.
     */
    private static final int NO_COLOR = -1;

    private View view;
    private Paint paint;
    private LinearGradient gradient;
    private Matrix gradientMatrix;
    private float offset;

    private boolean animating;
    private boolean started;
    private OnStartListener listener;

    private int primaryColor;
    private int highlightColor;

    public ShimmerHelper(View view, Paint paint, AttributeSet attributeSet) {
        this.view = view;
        this.paint = paint;
        readAttributes(attributeSet);
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
        view.invalidate();
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public boolean isStarted() {
        return started;
    }

    public void setListener(OnStartListener listener) {
        this.listener = listener;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
        // Before start the color is only stored; start builds the gradient from it.
        if (started) {
            updateGradient();
        }
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
        if (started) {
            updateGradient();
        }
    }

    private void readAttributes(AttributeSet attributeSet) {
        // Set first so it stays the default when attributeSet is null or the lookup fails.
        highlightColor = NO_COLOR;
        if (attributeSet != null) {
            TypedArray array = view.getContext().obtainStyledAttributes(attributeSet,
                    Styleable.ShimmerStyles.ShimmerView, 0, 0);
            if (array != null) {
                try {
                    highlightColor = array.getColor(R.styleable.ShimmerView_shimmerHighlightColor, NO_COLOR);
                } catch (Exception e) {
                    Log.e("ShimmerTextView", "Error while creating the view:", e);
                } finally {
                    // Recycled in finally so the array is released even if getColor throws.
                    array.recycle();
                }
            }
        }
        gradientMatrix = new Matrix();
    }

    private void updateGradient() {
        // Spans x from -width to 0, with highlight at -width/2; CLAMP paints primary beyond. Width
        // 200 and offset 100 translate by 200, centring the highlight at x 100.
        gradient = new LinearGradient(-view.getWidth(), 0, 0, 0,
                new int[]{
                        primaryColor,
                        highlightColor,
                        primaryColor
                },
                new float[]{
                        0, 0.5f, 1
                },
                Shader.TileMode.CLAMP
        );
        paint.setShader(gradient);
    }


    protected void start() {
        // Rebuilt on each call, picking up the current width and colors, but the listener fires
        // only the first time.
        updateGradient();
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onStart(view);
            }
        }
    }

    public void updateShaderMatrix() {
        if (animating) {
            // Restores the gradient after a non-animating pass removed it.
            if (paint.getShader() == null) {
                paint.setShader(gradient);
            }
            gradientMatrix.setTranslate(2 * offset, 0);
            gradient.setLocalMatrix(gradientMatrix);
        } else {
            paint.setShader(null);
        }
    }

    public interface OnStartListener {
        void onStart(View view);
    }
}
