/*
 * The loading state of a page: it shows the loading layout, and taps on it do not reload.
 */
package app.data;

import com.spmyzj.zj.R;

public class LoadingCallback extends LoadCallback {

    @Override
    public int getLayoutId() {
        return R.layout.layout_load_loading;
    }
}
