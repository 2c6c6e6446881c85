/*
 * The base of the page load states: each subclass names its layout and may turn on reload-on-tap,
 * which is off by default.
 */
package app.data;

import android.view.View;

/**
 * A load state of a page: the layout LoadService shows in place of the registered content.
 */
public abstract class LoadCallback {

    public abstract int getLayoutId();

    /**
     * Whether a tap on the state's layout reloads the page.
     */
    public boolean reloadOnClick() {
        return false;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
