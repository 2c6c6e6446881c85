/*
 * The error state of a page: it shows the error layout, and a tap reloads the page.
 */
package app.data;

import com.spmyzj.zj.R;

public class ErrorCallback extends LoadCallback {

    @Override
    public int getLayoutId() {
        return R.layout.layout_load_error;
    }

    @Override
    public boolean reloadOnClick() {
        return true;
    }
}
