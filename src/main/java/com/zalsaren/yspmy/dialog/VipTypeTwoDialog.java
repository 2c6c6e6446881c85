/*
 * Only openPay changes here; the layout, the texts and the dismiss-then-open order all come from
 * VipTipDialog.
 */
package com.zalsaren.yspmy.dialog;

import android.content.Context;

import com.zalsaren.yspmy.activity.Ye2Activity;

/**
 * VipTipDialog for login type 2: the button opens the payment screen Ye2Activity.
 */
public class VipTypeTwoDialog extends VipTipDialog {

    public VipTypeTwoDialog(Context context) {
        super(context);
    }

    @Override
    protected void openPay() {
        Ye2Activity.start(getContext());
    }
}
