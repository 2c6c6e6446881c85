/*
 * The empty state of a page: it shows the empty layout, and a tap reloads the page.
 */
package app.data;

import com.spmyzj.zj.R;

public class EmptyCallback extends LoadCallback {

    @Override
    public int getLayoutId() {
        return R.layout.layout_load_empty;
    }

    @Override
    public boolean reloadOnClick() {
        return true;
    }
}
