/*
 * Shows the xx_dialog_pay_fail layout, whose only button dismisses it; it takes no listener, so
 * the caller is never told when it closes.
 */
package com.zalsaren.yspmy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.spmyzj.zj.R;

/**
 * Tells the user that the payment did not go through.
 */
public class PayFailDialog extends Dialog {

    public PayFailDialog(Context context) {
        // Uses ConfirmDialogStyle like the other confirmation dialogs.
        super(context, R.style.ConfirmDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xx_dialog_pay_fail);
        findViewById(R.id.pay_fail_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
