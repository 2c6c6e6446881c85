/*
 * Non-cancelable dialog that forwards the choice made on its two buttons to a
 * PermissionRationaleListener. The retry button dismisses the dialog before reporting 1, while the
 * skip button reports 0 and leaves closing to the listener.
 */
package com.zalsaren.yspmy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.spmyzj.zj.R;

/**
 * Tells why the runtime permissions are needed. Choice 0 goes on without them, choice 1 asks
 * again.
 */
public class PermissionRationaleDialog extends Dialog {

    private PermissionRationaleListener listener;

    public PermissionRationaleDialog(Context context, PermissionRationaleListener listener) {
        super(context, R.style.ConfirmDialogStyle);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xx_dialog_permission);
        // Back and outside taps are ignored, so one of the two buttons must be pressed.
        setCancelable(false);

        findViewById(R.id.permission_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss, so the listener must close the dialog or leave the screen when
                // the user skips.
                listener.onChoice(0);
            }
        });
        findViewById(R.id.permission_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onChoice(1);
            }
        });
    }

    public interface PermissionRationaleListener {
        void onChoice(int which);
    }
}
