/*
 * Shows a tip dialog whose message and button text come from the float_camera_state and float_ok
 * strings, and the button only dismisses it. The window type is set in the constructor so it is in
 * place before the dialog is shown.
 */
package com.zalsaren.yspmy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.spmyzj.zj.R;

/**
 * Tells the user to open the camera first. Shown from the floating button with the application
 * context, so it takes an overlay window type.
 */
public class CameraStateDialog extends Dialog {

    public CameraStateDialog(Context context) {
        super(context, R.style.ConfirmDialogStyle);
        // Apps on Android O and later must use TYPE_APPLICATION_OVERLAY instead of TYPE_PHONE, and
        // either type needs the overlay permission granted before show().
        getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xx_dialog_tip);
        ((TextView) findViewById(R.id.content_text)).setText(R.string.float_camera_state);
        TextView okButton = findViewById(R.id.id_tip_ok);
        okButton.setText(R.string.float_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
