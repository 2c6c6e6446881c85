/*
 * Makes a view inside a LinearLayout draggable. The touch listener turns finger movement into
 * changes of the left and top margins, clamps them to the size given through setScreenSize, and
 * re-applies the layout params. A Floatable callback is asked to refresh the bounds at each
 * touch-down and is told when the view leaves its window.
 */
package app.data;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Adds the view to the layout and drags it by its left and top margins, kept within the screen.
 */
public class FloatingWindowHelper {

    private View view;
    private LinearLayout.LayoutParams layoutParams;
    private Floatable callback;
    /**
     * Both stay zero until setScreenSize is called. With zero bounds, every move pins both margins
     * to 0.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * The raw screen coordinates of the previous event, so each move adds only the change since
     * the last one.
     */
    private float lastX;
    private float lastY;

    public FloatingWindowHelper(View view, LinearLayout layout, LinearLayout.LayoutParams params) {
        this.view = view;
        this.layoutParams = params;
        layout.addView(view, params);
        // Only detachment is passed on; attaching needs no action.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (callback != null) {
                    callback.onDetached();
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    // Lets the callback refresh the bounds before the drag begins.
                    case MotionEvent.ACTION_DOWN:
                        if (callback != null) {
                            callback.updateScreenSize();
                        }
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int left = layoutParams.leftMargin + (int) (event.getRawX() - lastX);
                        int top = layoutParams.topMargin + (int) (event.getRawY() - lastY);
                        // Margins are kept within 0 and the screen size minus the view size. For
                        // example, with a width of 1080 and a 200-wide view, a leftMargin of 850
                        // plus a 100 px move gives 950, which is held at 880.
                        layoutParams.leftMargin = Math.max(0, Math.min(left, screenWidth - v.getWidth()));
                        layoutParams.topMargin = Math.max(0, Math.min(top, screenHeight - v.getHeight()));
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        v.setLayoutParams(layoutParams);
                        break;
                }
                // Consumes every event, so the view never receives clicks of its own.
                return true;
            }
        });
    }

    public void setCallback(Floatable callback) {
        this.callback = callback;
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    /**
     * Replaces the params that the drag edits, so later moves start from these margins.
     */
    public void setLayoutParams(LinearLayout.LayoutParams params) {
        layoutParams = params;
        view.setLayoutParams(params);
    }
}
