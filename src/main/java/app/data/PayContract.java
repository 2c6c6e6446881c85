/*
 * The MVP contract for the pay pages. The presenter loads the plans and creates orders. It reports
 * back through the view's callbacks: the plan list, the empty or error states, the loading
 * indicators, and the created order's data for the pay dialog.
 */
package app.data;

import android.content.Context;

import com.zalsaren.yspmy.model.data.bean.PayInfo;

import java.util.List;

/**
 * 支付页面（Ye2Activity、Ye4Activity）的 MVP 约定
 */
public interface PayContract {

    interface PayView {
        /** The loaded plans. */
        void showPayInfos(List<PayInfo> list);

        /** The id of the order just created; the view hands it to its pay dialog. */
        void showPayData(String data);

        void showEmpty();

        void showError();

        /** The page's loading state. */
        void showLoading();

        /** The loading dialog shown while an order is created. */
        void showLoadingDialog();

        void dismissLoadingDialog();

        Context getContext();
    }

    /**
     * The view's Context comes from PayView.getContext, and release is where the presenter drops
     * its work.
     */
    interface PayPresenter {
        void init();

        void loadCombos();

        void pay(int payType, PayInfo info);

        void release();
    }
}
