/*
 * Image button the user drags with a finger; on release it tells a tap from a drag and animates to
 * the top, right or left edge of the screen. onMeasure caches the screen width that snapToEdge
 * needs. Each down resets the drag flag and the anchor point, and each move shifts the layout by
 * the finger's offset from that anchor. Each up runs the listener given to setDefineClickListener,
 * but only for a short tap.
 */
package com.zalsaren.yspmy.weight;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import app.data.DensityUtil;
import app.data.Logger;

public class MovedImageButton extends AppCompatImageButton {

    //移动的标志位，若为true则表示拖动,否则位点击事件;
    private boolean moved;
    //上一次的位置
    private int downX, downY;
    //移动的偏移量
    private float offsetX = 0, offsetY = 0;
    //屏幕宽度
    private float screenWidth;
    //记录按下和抬起的时间
    private long downTime = 0, upTime = 0;

    public MovedImageButton(Context context) {
        super(context);
    }

    public MovedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovedImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取屏幕宽度
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int eventX = (int) event.getX();
        int eventY = (int) event.getY();

        switch (event.getAction()) {
            // 手指第一次接触屏幕
            case MotionEvent.ACTION_DOWN:
                //记录按下的时间
                downTime = System.currentTimeMillis();
                downX = eventX;
                downY = eventY;
                moved = false;
                break;
            // 手指在屏幕上移动
            case MotionEvent.ACTION_MOVE:
                // Event coordinates are local to the view, and layout shifts the view by this same
                // delta, so the finger returns to the anchor and the next delta holds only new
                // motion. Example: down at x 50, move to x 80 gives deltaX 30; the view shifts 30
                // px right and the finger is back at local x 50.
                int deltaX = eventX - downX;
                int deltaY = eventY - downY;

                layout(getLeft() + deltaX, getTop() + deltaY, getRight() + deltaX, getBottom() + deltaY);
                // Offsets keep only that latest step, in pixels; a step over 25 px marks the
                // gesture as a drag until the next down.
                offsetX = Math.abs(deltaX);
                offsetY = Math.abs(deltaY);
                Logger.d("MovedImageButton", "tx:" + offsetX + ",ty:" + offsetY);
                if (offsetX > 25 || offsetY > 25) {
                    moved = true;
                }

                break;
            // 手指离开屏幕
            case MotionEvent.ACTION_UP:
                //记录抬起的时间
                upTime = System.currentTimeMillis();
                // A tap needs under 200 ms and no large step. snapToEdge runs on every
                // release, taps included.
                boolean isClickTime = upTime - downTime < 200;
                Logger.d("MovedImageButton", "isMove:" + moved + ",isClickTime:" + isClickTime);
                if (!moved && isClickTime) {
                    //非移动，而且本次点击时间非常短，则为点击事件
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                //自定义吸附动画效果，按钮移动到屏幕边缘
                snapToEdge(event.getRawX(), event.getRawY());
                break;
        }
        // The event still reaches the superclass, so pressed state and any listener set through
        // setOnClickListener also run, outside the tap test above.
        return super.onTouchEvent(event);
    }

    /**
     * 吸附到边缘
     *
     * @param rawX 原始的位点
     */
    private void snapToEdge(float rawX, float rawY) {
        // The upward snap ends with the view's top at 200 px minus half its height. Example: y 300
        // and height 100 give yBy(-150), ending at y 150.
        float height = getY();
        // The threshold is 200 dp converted to pixels, but the offset above is 200 raw pixels.
        // Lower releases use the raw x against half of screenWidth to pick a side. The right snap
        // moves the right edge onto screenWidth: screen 1080, x 700 and width 100 give a move of
        // 280 to x 980.
        if (rawY <= DensityUtil.dpToPx(getContext(), 200)) {
            //靠近顶部时向上吸附
            animate().setDuration(400)
                    .setInterpolator(new OvershootInterpolator()).yBy(-height - getHeight() / 2f + 200)
                    .start();
        } else {
            //自动回到左侧还是右侧
            if (rawX >= screenWidth / 2f) {
                //回到右侧
                animate().setDuration(400)
                        .setInterpolator(new OvershootInterpolator()).xBy(screenWidth - getX() - getWidth())
                        .start();
            } else {
                //回到左侧
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                animator.setInterpolator(new OvershootInterpolator());
                animator.setDuration(400);
                animator.start();
            }
        }

    }

    /**
     * Called only for taps detected in onTouchEvent; while this is null, taps run no custom
     * action.
     */
    private View.OnClickListener clickListener;

    public void setDefineClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
