/*
 * Asks whether a payment finished and, on yes, checks the order with the backend. queryPayState
 * sends the stored order id through OrderApi. It then decodes the response's data field on the
 * ThreadHelper pool with DataCodec and Gson into an OInfo, and passes that to the listener on the
 * main thread only when payState is 1. Every path ends by dismissing the dialog: a missing id, a
 * request error, a decode failure and an unpaid order alike. setPayData must be called before the
 * done button is tapped.
 */
package com.zalsaren.yspmy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.spmyzj.zj.R;
import com.zalsaren.yspmy.core.ThreadHelper;
import com.zalsaren.yspmy.model.data.DataCodec;
import com.zalsaren.yspmy.model.data.bean.OInfo;
import com.zalsaren.yspmy.model.repository.reponse.BaseReponse;
import com.zalsaren.yspmy.model.repository.request.OrderStateRequestInfo;

import java.util.concurrent.Callable;

import app.data.ApiCallback;
import app.data.ApiException;
import app.data.ErrorConsumer;
import app.data.OnDoneListener;
import app.data.OrderApi;

/**
 * Shown on return from the payment app: asks whether the payment finished. On done it asks the
 * backend for the order's state, hands the order to the listener when it is paid, and dismisses.
 */
public class PayDialog extends Dialog {

    private OnOrderListener listener;
    /** The id of the order to check; null when no order was created. */
    private String payData;

    public PayDialog(Context context, OnOrderListener listener) {
        super(context, R.style.ConfirmDialogStyle);
        this.listener = listener;
    }

    public void setPayData(String payData) {
        this.payData = payData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so the two buttons are the only ways out.
        setCancelable(false);
        setContentView(R.layout.xx_dialog_pay);
        findViewById(R.id.pay_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryPayState();
            }
        });
        findViewById(R.id.pay_undone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void queryPayState() {
        // With no order id there is nothing to ask, so the dialog closes without calling the
        // listener.
        if (payData == null) {
            dismiss();
            return;
        }
        OrderStateRequestInfo info = new OrderStateRequestInfo();
        info.orderId = payData;
        new OrderApi().queryPayState(info, new ApiCallback<BaseReponse>() {
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                // Closes without notifying the listener, so to the caller a failed request looks
                // the same as an unpaid order.
                dismiss();
            }

            @Override
            public void onSuccess(final BaseReponse reponse) {
                // Base64 and JSON decoding run off the main thread; the callbacks below come back
                // on the main thread, where dismiss and the listener run.
                ThreadHelper.getExecutor().submit(new Callable<OInfo>() {
                    @Override
                    public OInfo call() throws Exception {
                        return GsonUtils.fromJson(DataCodec.decode(reponse.data), OInfo.class);
                    }
                }).onError(new ErrorConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        dismiss();
                    }
                }).onDone(new OnDoneListener<OInfo>() {
                    @Override
                    public void onDone(OInfo oInfo) {
                        // Guards against a null decode result; an order whose payState is anything
                        // other than 1 likewise only dismisses.
                        if (oInfo != null && oInfo.payState == 1 && listener != null) {
                            listener.onOrderInfo(oInfo);
                        }
                        dismiss();
                    }
                });
            }
        });
    }

    public interface OnOrderListener {
        void onOrderInfo(OInfo oInfo);
    }
}
