/*
 * Reuses the xx_dialog_tip layout with VIP texts. The button dismisses the dialog, then calls
 * openPay, which starts Ye4Activity. Subclasses override openPay to open a different screen while
 * keeping the same texts and the same dismiss-then-open order.
 */
package com.zalsaren.yspmy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.spmyzj.zj.R;
import com.zalsaren.yspmy.activity.Ye4Activity;

/**
 * Tells what VIP unlocks; the button opens the payment screen Ye4Activity.
 */
public class VipTipDialog extends Dialog {

    public VipTipDialog(Context context) {
        super(context, R.style.ConfirmDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xx_dialog_tip);
        ((TextView) findViewById(R.id.content_text)).setText(R.string.float_vip_unlock);
        TextView openButton = findViewById(R.id.id_tip_ok);
        openButton.setText(R.string.float_vip_open);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                openPay();
            }
        });
    }

    /**
     * Hook for subclasses that runs after dismiss and uses the dialog's context to start the
     * activity.
     */
    protected void openPay() {
        Ye4Activity.start(getContext());
    }
}
