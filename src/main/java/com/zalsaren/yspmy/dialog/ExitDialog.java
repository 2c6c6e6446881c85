/*
 * Two-button dialog built from xx_dialog_pay_exit that reports stay or leave through the
 * ClearCacheListener interface borrowed from ClearCacheDialog. The buttons only report, and
 * closing is left to the listener, which gets this dialog as its first argument.
 */
package com.zalsaren.yspmy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.spmyzj.zj.R;

/**
 * Asks before the payment page is left. The listener gets 0 for stay and 1 for leave and decides
 * whether to close the dialog.
 */
public class ExitDialog extends Dialog {

    /**
     * Must be non-null, because both buttons call it unchecked.
     */
    private ClearCacheDialog.ClearCacheListener listener;

    public ExitDialog(Context context, ClearCacheDialog.ClearCacheListener listener) {
        super(context, R.style.ConfirmDialogStyle);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xx_dialog_pay_exit);
        findViewById(R.id.pay_exit_stay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Staying does not close the dialog by itself, so a listener that ignores 0 leaves
                // it on screen.
                listener.onResult(ExitDialog.this, 0);
            }
        });
        findViewById(R.id.pay_exit_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(ExitDialog.this, 1);
            }
        });
    }
}
