/*
 * Shows a prompt that cannot be cancelled, with an HTML message from a string resource and confirm
 * and cancel views. onCreate inflates and fills the views, then binds the clicks. Confirm passes
 * this dialog to the listener without dismissing it. Cancel dismisses the dialog, then calls
 * onCancel.
 */
package com.zalsaren.yspmy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.spmyzj.zj.R;

public class FloatDialog extends Dialog {

    private TextView confirmButton;

    private TextView cancelButton;

    private TextView messageView;

    private OnFloatDialogListener listener;

    public FloatDialog(Context context, OnFloatDialogListener listener) {
        super(context, R.style.FloatDialogStyle);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setCancelable(false);

        initViews();

        bindListeners();
    }

    private void bindListeners() {

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (listener != null) {
                    listener.onConfirm(FloatDialog.this);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a null listener, the cancel view does nothing and the dialog stays open;
                // otherwise the dialog is dismissed before onCancel runs.
                if (listener != null) {
                    FloatDialog.this.dismiss();
                    listener.onCancel();
                }
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.cxx_dialog_flaot);

        confirmButton = findViewById(R.id.id_float_confirm_go);
        cancelButton = findViewById(R.id.id_float_cancel_go);
        messageView = findViewById(R.id.content_text);

        String s = getContext().getResources().getString(R.string.app_id_float_text);
        // Html.fromHtml turns markup in the resource into styled text, so the string may contain
        // tags.
        messageView.setText(Html.fromHtml(s));
    }

    public interface OnFloatDialogListener {

        void onConfirm(FloatDialog dialog);

        void onCancel();
    }
}
