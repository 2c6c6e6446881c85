/*
 * Two-button confirmation dialog that forwards the chosen button and the dialog itself to a
 * ClearCacheListener. Neither button dismisses the dialog, so the listener must call dismiss on
 * the dialog it receives.
 */
package com.zalsaren.yspmy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.spmyzj.zj.R;

/**
 * Asks before WeChat's cache is cleaned. The listener gets 1 for confirm and 0 for cancel and
 * decides whether to close the dialog.
 */
public class ClearCacheDialog extends Dialog {

    /**
     * Must be non-null, because both buttons call it without a check.
     */
    private ClearCacheListener listener;

    public ClearCacheDialog(Context context, ClearCacheListener listener) {
        super(context, R.style.ConfirmDialogStyle);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xx_dialog_clear_cache);

        findViewById(R.id.clear_cache_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(ClearCacheDialog.this, 1);
            }
        });
        findViewById(R.id.clear_cache_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(ClearCacheDialog.this, 0);
            }
        });
    }

    /**
     * The meaning of which depends on the caller: ExitDialog passes its own codes through this
     * same interface, so a shared listener must tell the dialogs apart by the dialog argument.
     */
    public interface ClearCacheListener {
        void onResult(Dialog dialog, int which);
    }
}
