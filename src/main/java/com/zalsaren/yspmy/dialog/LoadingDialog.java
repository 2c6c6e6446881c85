/*
 * Shows a default-styled dialog holding only a spinning ProgressBar; back and outside taps do not
 * close it, so the caller must dismiss it.
 */
package com.zalsaren.yspmy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * A plain non-cancelable dialog with a progress view.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setContentView(new ProgressBar(getContext()));
    }
}
