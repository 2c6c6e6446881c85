/*
 * Runs a recharge screen that lists pay plans from a PayContract presenter, lets the user pick a
 * plan and one of two pay channels, and asks the presenter to pay. On the next resume after a pay
 * click it shows a PayDialog, and that dialog's dismissal opens Ye5Activity when an order arrived
 * or a PayFailDialog when none did. The presenter is handed this activity as its PayView, whose
 * methods switch the LoadService between loading, empty, error and content states and pass pay
 * data to the open PayDialog. The steps share state in payType, selectedPay, payPending and order,
 * and payCallback fills order. A three-hour CountDownTimer updates a label once a second and hides
 * it when it ends.
 */
package com.zalsaren.yspmy.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.spmyzj.zj.R;
import com.zalsaren.yspmy.adapter.PayAdapter;
import com.zalsaren.yspmy.dialog.ClearCacheDialog;
import com.zalsaren.yspmy.dialog.ExitDialog;
import com.zalsaren.yspmy.dialog.LoadingDialog;
import com.zalsaren.yspmy.dialog.PayDialog;
import com.zalsaren.yspmy.dialog.PayFailDialog;
import com.zalsaren.yspmy.model.data.DataManager;
import com.zalsaren.yspmy.model.data.bean.OInfo;
import com.zalsaren.yspmy.model.data.bean.PayInfo;
import com.zalsaren.yspmy.util.share.SharedPrefsUtil;
import com.zalsaren.yspmy.yea.YAApp;
import com.zalsaren.yspmy.yea.common.load.core.LoadManager;
import com.zalsaren.yspmy.yea.common.load.core.LoadService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.AlipayUtil;
import app.data.AnalyticsHelper;
import app.data.DateUtils;
import app.data.EmptyCallback;
import app.data.ErrorCallback;
import app.data.EventReporter;
import app.data.ForegroundTracker;
import app.data.LoadCallback;
import app.data.LoadingCallback;
import app.data.PayContract;
import app.data.PayPresenterImpl;
import app.data.PrivacyReporter;
import app.data.ToastUtils;

/**
 * 充值页面
 */
public class Ye4Activity extends YeBaseActivity implements PayContract.PayView {

    /** View references */
    private LinearLayout   loadingContainer;
    private RecyclerView   recyclerView;
    private TextView       payButton;
    private ImageView      backButton;
    private TextView       codeText;
    private ImageView      vipIcon;
    private TextView       vipText;
    private ImageView      copyButton;
    private LinearLayout   alipayOption;
    private LinearLayout   wechatOption;
    private ImageView      alipayRadio;
    private ImageView      wechatRadio;
    private LinearLayout   countdownLayout;
    private TextView       countdownText;

    /** State */
    private int            payType   = 0;   // 0=wechat, 1=alipay
    /**
     * Set to 1 by a pay click and back to 0 by onResume once the result PayDialog is shown, so
     * that dialog opens at most once per click.
     */
    private int            payPending = 0;
    /**
     * Kept so onDestroy can cancel it; null after cancelTimer.
     */
    private CountDownTimer countDownTimer;
    private PayAdapter     payAdapter;
    /**
     * The plan passed to presenter.pay: the first plan after binding, then whichever grid item was
     * last tapped; stays null while no non-empty list has been bound.
     */
    private PayInfo        selectedPay;
    private OInfo          order;

    /** Dialogs */
    private LoadingDialog   loadingDialog;
    /**
     * Built on a pay click or on resume and set back to null when dismissed, so each payment round
     * gets a new dialog.
     */
    private PayDialog       payDialog;
    /**
     * Like payDialog, rebuilt after each dismissal.
     */
    private PayFailDialog   failDialog;
    /**
     * Built on the first back press and reused afterwards.
     */
    private ExitDialog      exitDialog;

    /** MVP */
    private PayContract.PayPresenter presenter;
    /**
     * Wraps loadingContainer and swaps it among loading, empty, error and content views.
     */
    private LoadService              loadService;

    // -------------------------------------------------------------------------
    // Pay callback: reports the purchase once an order is confirmed
    // -------------------------------------------------------------------------

    private PayDialog.OnOrderListener payCallback = new PayDialog.OnOrderListener() {
        @Override
        public void onOrderInfo(OInfo orderInfo) {
            if (orderInfo == null) {
                return;
            }
            // The amount is reported as an int, so any fraction of the price is dropped.
            PrivacyReporter.onPay((int) selectedPay.price);
            // The result dialog's dismiss listener reads this: non-null opens the success page,
            // null shows the failure dialog instead.
            order = orderInfo;
            if (selectedPay != null) {
                // Logs the purchase with the plan's list position as a string, its name and id, a
                // count of 1, the channel label picked from payType, the currency sign and the
                // price cast to int.
                AnalyticsHelper.onPurchase(
                        String.valueOf(selectedPay.position),
                        selectedPay.name,
                        selectedPay.id,
                        1,
                        payType == 0 ? "wechat" : "zhifubao",
                        "¥",
                        true,
                        (int) selectedPay.price
                );
                ForegroundTracker.onPurchase(selectedPay.price);
            }
        }
    };

    // -------------------------------------------------------------------------
    // Activity lifecycle
    // -------------------------------------------------------------------------

    /**
     * Starts this activity.
     */
    public static void start(Context context) {
        // Adds no extras; the screen loads its plans itself.
        context.startActivity(new Intent(context, Ye4Activity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before initViews calls findViewById.
        super.setContentView(R.layout.xx_activity_4);
        ImmersionBar.with(this).statusBarView(R.id.status_bar_view).statusBarColor(R.color.pay_status_bar).addTag("PicAndColor").init();
        // Order matters: initData registers loadingContainer and writes countdownText, so the
        // views must be found first, and setupListeners runs last, after the presenter exists.
        initViews();
        initData();
        setupListeners();
    }

    // -------------------------------------------------------------------------
    // Listeners
    // -------------------------------------------------------------------------

    private void setupListeners() {
        // The on-screen back button also goes through onBackPressed, so it too opens the exit
        // dialog.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying is silently skipped unless the XX_C flag in the XX_NODE preferences is
                // true; it reads as false when absent.
                boolean permissionsGranted = SharedPrefsUtil.getBoolean(
                        getApplicationContext(), "XX_NODE", "XX_C", false);
                if (!permissionsGranted) {
                    return;
                }
                if (!DataManager.INSTANCE.getUserInfoControl().isLoggedIn()) {
                    ToastUtils.show(getApplicationContext(), "登录异常，请稍等");
                    return;
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", YAApp.getAccount());
                cm.setPrimaryClip(clip);
                ToastUtils.show(v.getContext().getApplicationContext(), "复制成功");
            }
        });

        // The two option rows act as a radio pair: each sets payType and sets both radio images,
        // so exactly one shows selected.
        wechatOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 0;
                wechatRadio.setImageResource(R.drawable.ic_radio_selected);
                alipayRadio.setImageResource(R.drawable.ic_radio_unselected);
            }
        });

        alipayOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                wechatRadio.setImageResource(R.drawable.ic_radio_unselected);
                alipayRadio.setImageResource(R.drawable.ic_radio_selected);
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens, and no message shows, when AlipayUtil.canPay() returns false.
                if (!AlipayUtil.canPay()) {
                    return;
                }
                if (!DataManager.INSTANCE.getUserInfoControl().isLoggedIn()) {
                    ToastUtils.show(getApplicationContext(), "登录异常，请稍等...");
                    return;
                }
                // Marks a payment in flight so the next onResume shows the result dialog.
                payPending = 1;
                if (presenter != null) {
                    // Reports the click with the user id and the channel label chosen by payType.
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("user_id", DataManager.INSTANCE.getUserInfoControl().getUserId());
                    if (payType == 0) {
                        params.put("pay_type", "微信");
                    } else {
                        params.put("pay_type", "支付宝");
                    }
                    EventReporter.onEvent(v.getContext(), "pay_click_id", params);
                    // Built before the order is created, so the order id reaches it.
                    if (payDialog == null) {
                        payDialog = new PayDialog(Ye4Activity.this, payCallback);
                    }
                    // Passes the channel code (0 or 1) and the plan chosen in the grid.
                    presenter.pay(payType, selectedPay);
                }
            }
        });
    }

    private void initData() {
        // The presenter gets this activity as its view and context.
        presenter = new PayPresenterImpl(this);

        // The reload listener shows the loading state and asks the presenter for plans again.
        loadService = LoadManager.getDefault()
                .register(loadingContainer, new LoadCallback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        showLoading();
                        presenter.loadCombos();
                    }
                });

        presenter.init();
        presenter.loadCombos();

        // Start a 3-hour countdown
        updateCountdown(3L * 3600L * 1000L, false);
        // Counts down 10,800,000 ms (3 × 3600 × 1000) with a 1000 ms interval, so the label
        // changes about once a second; onFinish hides the whole countdown row.
        countDownTimer = new CountDownTimer(3L * 3600L * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountdown(millisUntilFinished, false);
            }

            @Override
            public void onFinish() {
                updateCountdown(0, true);
            }
        };
        countDownTimer.start();
    }

    /**
     * Integer division turns milliseconds into whole seconds before formatting, e.g. 10,800,000 ms
     * gives 10800 and 1,999 ms gives 1. When isFinish is true the text is left as is and only the
     * layout is hidden.
     */
    private void updateCountdown(long millisUntilFinished, boolean isFinish) {
        if (!isFinish) {
            String timeText = DateUtils.formatSeconds(millisUntilFinished / 1000L);
            countdownText.setText(getString(R.string.pay_countdown, timeText));
        } else {
            countdownLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Setting the field to null makes a second call do nothing.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void initViews() {
        loadingContainer = findViewById(R.id.loading_container);
        recyclerView     = findViewById(R.id.recycler_view);
        // Plans are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        payButton        = findViewById(R.id.pay_button);
        backButton       = findViewById(R.id.back_button);
        codeText         = findViewById(R.id.code_text);
        vipIcon          = findViewById(R.id.vip_icon);
        vipText          = findViewById(R.id.vip_time_text);
        copyButton       = findViewById(R.id.copy_button);
        alipayOption     = findViewById(R.id.alipay_option);
        wechatOption     = findViewById(R.id.wechat_option);
        wechatRadio      = findViewById(R.id.wechat_radio);
        alipayRadio      = findViewById(R.id.alipay_radio);
        countdownLayout  = findViewById(R.id.countdown_layout);
        countdownText    = findViewById(R.id.countdown_text);
    }

    // -------------------------------------------------------------------------
    // PayContract.PayView
    // -------------------------------------------------------------------------

    @Override
    public void showPayInfos(List<PayInfo> plans) {
        // Binds the plans first, then switches LoadService to the content view.
        bindPayData(plans);
        loadService.showSuccess();
    }

    private void bindPayData(List<PayInfo> infoList) {
        // The account code is shown only when the XX_C flag is set and the user is logged in;
        // otherwise codeText keeps its layout text.
        boolean permissionsGranted = SharedPrefsUtil.getBoolean(
                getApplicationContext(), "XX_NODE", "XX_C", false);
        if (permissionsGranted && DataManager.INSTANCE.getUserInfoControl().isLoggedIn()) {
            codeText.setText(YAApp.getAccount());
        }
        // A positive remaining VIP time shows the icon and the end date as yyyy-MM-dd; zero or
        // less hides the icon and shows a prompt.
        if (DataManager.INSTANCE.getUserInfoControl().getVipResidueTime() > 0L) {
            vipIcon.setVisibility(View.VISIBLE);
            vipText.setText("会员到期时间："
                    + DateUtils.format(
                            DataManager.INSTANCE.getUserInfoControl().getVipEndTime(),
                            "yyyy-MM-dd"));
        } else {
            vipIcon.setVisibility(View.GONE);
            vipText.setText("请开通VIP畅享所有美颜权限");
        }

        // The first plan becomes the default choice; on an empty list selectedPay keeps its
        // earlier value.
        if (infoList.size() > 0) {
            selectedPay = infoList.get(0);
        }

        // Each bind builds a new adapter that replaces any earlier one.
        payAdapter = new PayAdapter(this, infoList);
        payAdapter.setOnItemClickListener(new PayAdapter.OnPayItemClickListener<PayInfo>() {
            @Override
            public void onItemClick(View view, int position, PayInfo info) {
                // The int cast drops any fraction of the price; the default first plan leaves this
                // text unchanged until an item is tapped.
                payButton.setText("立即开通（" + (int) info.price + "元）");
                selectedPay = info;
            }
        });
        recyclerView.setAdapter(payAdapter);
    }

    @Override
    public void showEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void showError() {
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void showLoading() {
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void showLoadingDialog() {
        // Built on the first call and reused.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing if the loading dialog was never built.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showPayData(String message) {
        // The data is dropped when no PayDialog exists.
        if (payDialog != null) {
            payDialog.setPayData(message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a pay click; payPending is reset right after show so a later resume does
        // not reopen the dialog.
        if (payPending == 1) {
            if (payDialog == null) {
                payDialog = new PayDialog(this, payCallback);
            }
            payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Cleared so the next pay click builds a fresh dialog.
                    payDialog = null;
                    // A non-null order means payCallback received one: open the success page with
                    // the chosen plan's name and close this screen.
                    if (order != null) {
                        Ye5Activity.start(Ye4Activity.this, selectedPay.name);
                        finish();
                    } else {
                        if (failDialog == null) {
                            failDialog = new PayFailDialog(Ye4Activity.this);
                        }
                        failDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                failDialog = null;
                            }
                        });
                        failDialog.show();
                    }
                }
            });
            payDialog.show();
            payPending = 0;
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer reach the views once the activity is
        // gone.
        cancelTimer();
    }

    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ExitDialog(this, new ClearCacheDialog.ClearCacheListener() {
                @Override
                public void onResult(Dialog dialog, int buttonId) {
                    dialog.dismiss();
                    // Button id 0 only dismisses the dialog; any other id also finishes the
                    // activity.
                    if (buttonId != 0) {
                        finish();
                    }
                }
            });
        }
        exitDialog.show();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
