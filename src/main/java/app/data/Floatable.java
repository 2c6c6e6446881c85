/*
 * The hooks that FloatingWindowHelper calls: a bounds refresh at touch-down, and detachment from
 * the window.
 */
package app.data;

import android.widget.LinearLayout;

/**
 * A view that FloatingWindowHelper drags inside a LinearLayout.
 */
public interface Floatable {

    void updateScreenSize();

    void setLayoutParams(LinearLayout.LayoutParams params);

    void onDetached();
}
