/*
 * Shows a confirmation dialog that cannot be cancelled by back press or outside taps. onCreate
 * sets up the window, inflates the layout, finds the two text views and binds their clicks. The
 * confirm click is passed to the caller's listener together with this dialog, so dismissing is
 * left to the listener. The cancel click dismisses directly.
 */
package com.zalsaren.yspmy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.spmyzj.zj.R;

public class ConfirmDialog extends Dialog {

    private TextView confirmButton;

    private TextView cancelButton;

    private OnConfirmListener listener;

    public ConfirmDialog(Context context, OnConfirmListener listener) {
        super(context, R.style.ConfirmDialogStyle);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the cancel view or the listener can close it; back press and outside taps do
        // nothing.
        this.setCancelable(false);

        setupWindow();
        super.setContentView(R.layout.xx_dialog_confirm_layout);

        findViews();
        bindListeners();
    }

    private void bindListeners() {


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, confirm is a no-op and the dialog stays open.
                if (listener != null) {
                    listener.onConfirm(v, ConfirmDialog.this);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.this.dismiss();
            }
        });
    }

    private void findViews() {
        confirmButton = findViewById(R.id.id_confirm);
        cancelButton = findViewById(R.id.content_text);
    }

    private void setupWindow() {

        Window window = getWindow();
        if (window != null) {

            WindowManager.LayoutParams params = getWindow().getAttributes();

            // Zeroing the decor padding lets the layout fill the window edge to edge.
            window.getDecorView().setPadding(0, 0, 0, 0);

            window.setAttributes(params);
        }
    }

    public interface OnConfirmListener {
        void onConfirm(View v, ConfirmDialog dialog);
    }
}
