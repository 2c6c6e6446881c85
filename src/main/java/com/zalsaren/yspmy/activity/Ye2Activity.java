/*
 * Shows a purchase screen for membership plans. The presenter loads the plans into a load-state
 * wrapper around the scroll view, and populatePayItems builds one selectable row per plan. Two
 * layouts choose payment type 0 or 1. A pay click, when payment is allowed and the user is logged
 * in, records an event, asks the presenter to pay for the selected plan and sets payPending. The
 * next onResume with payPending set shows PayDialog. Its dismissal opens Ye5Activity with the plan
 * name and finishes if payCallback has stored order info, and otherwise shows PayFailDialog.
 */
package com.zalsaren.yspmy.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.spmyzj.zj.R;
import com.zalsaren.yspmy.dialog.LoadingDialog;
import com.zalsaren.yspmy.dialog.PayDialog;
import com.zalsaren.yspmy.dialog.PayFailDialog;
import com.zalsaren.yspmy.model.data.DataManager;
import com.zalsaren.yspmy.model.data.bean.OInfo;
import com.zalsaren.yspmy.model.data.bean.PayInfo;
import com.zalsaren.yspmy.yea.common.load.core.LoadManager;
import com.zalsaren.yspmy.yea.common.load.core.LoadService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.AlipayUtil;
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
import app.data.AnalyticsHelper;
import app.data.ToastUtils;

public class Ye2Activity extends YeBaseActivity implements PayContract.PayView {
    /**
     * Switches scrollView between loading, empty, error and content states; its reload listener
     * shows loading and asks the presenter for the plans again.
     */
    private LoadService loadService;
    private PayContract.PayPresenter presenter;
    private ScrollView scrollView;
    private Button payButton;
    private LinearLayout payItemContainer;
    private TextView membershipText;
    /**
     * Plan passed to presenter.pay and used for analytics and the success screen; set to the first
     * plan when the list is non-empty, replaced by row clicks, and left null if no plans ever
     * arrived.
     */
    private PayInfo selectedPay;
    /**
     * Row views kept in the same order as the PayInfo list, so the row click handler can pair
     * payInfos.get(i) with payItemViews.get(i).
     */
    private List<LinearLayout> payItemViews = new ArrayList<>();
    private LinearLayout wechatLayout;
    private LinearLayout alipayLayout;
    /**
     * Only 0 or 1 is ever set, by the two payment layouts; it is passed to presenter.pay and
     * chooses both the event's pay_type text and the analytics channel string.
     */
    private int payType = 0; /// 默认微信付款
    private ImageView wechatCheck;
    private ImageView alipayCheck;
    private LoadingDialog loadingDialog;

    /**
     * Set only by payCallback when a non-null order arrives and never reset here; whether it is
     * non-null when PayDialog closes decides between the success screen and the failure dialog.
     */
    private OInfo orderInfo;
    private PayDialog payDialog;
    private PayFailDialog failDialog;

    private TextView ruleText;

    /**
     * 1 after a pay click and 0 otherwise; onResume consumes it to show PayDialog once and then
     * resets it.
     */
    private int payPending = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, Ye2Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.xx_activity_2);
        // bindViews must run first, because initContent and initListeners use the views it looks
        // up.
        bindViews();
        initContent();
        initListeners();
    }

    private void initListeners() {
        // The dialogs are created up front; the null checks later rebuild them after their dismiss
        // listeners clear the fields.
        failDialog = new PayFailDialog(this);
        payDialog = new PayDialog(this, payCallback);
        loadingDialog = new LoadingDialog(this);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless canPay returns true.
                if (AlipayUtil.canPay()){
                    // A logged-out user only gets a toast, and payPending is left unchanged.
                    if (DataManager.INSTANCE.getUserInfoControl().isLoggedIn()){
                        // This is set before the presenter check, so the next onResume shows the
                        // payment dialog even if no presenter exists.
                        payPending = 1;
                        if (presenter != null) {
                            Map<String,Object> map = new HashMap<>();
                            map.put("user_id", DataManager.INSTANCE.getUserInfoControl().getUserId());
                            if (payType == 0){
                                map.put("pay_type", "微信");
                            } else {
                                map.put("pay_type", "支付宝");
                            }
                            EventReporter.onEvent(
                                    v.getContext(),
                                    "pay_click_id",
                                    map
                            );
                            // Rebuilt here because the dismiss listener in onResume nulls
                            // payDialog, and showPayData writes into it only when it exists.
                            if (payDialog == null) payDialog = new PayDialog(Ye2Activity.this, payCallback);
                            // selectedPay can still be null here if the plan list was empty.
                            presenter.pay(payType, selectedPay);
                        }
                    } else {
                        ToastUtils.show(
                                getApplicationContext(),
                                "登录异常，请稍等..."
                        );
                    }
                }
            }
        });
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is shown only by swapping the two check images; the layouts
                // themselves hold no state.
                payType = 0;
                wechatCheck.setImageResource(R.mipmap.sx_xz);
                alipayCheck.setImageResource(R.mipmap.sx_wxz);
            }
        });

        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                wechatCheck.setImageResource(R.mipmap.sx_wxz);
                alipayCheck.setImageResource(R.mipmap.sx_xz);
            }
        });
        findViewById(R.id.btBack2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Given to every PayDialog as its OnOrderListener. A null order is ignored, so orderInfo keeps
     * what it had, and if nothing was ever stored, closing the dialog shows the failure dialog.
     */
    private PayDialog.OnOrderListener payCallback = new PayDialog.OnOrderListener() {
        @Override
        public void onOrderInfo(OInfo oInfo) {
            if (oInfo != null) {
                // The int cast drops any fraction, so a price of 19.9 is reported as 19; the same
                // cast is applied to the analytics value below.
                PrivacyReporter.onPay(
                        (int) (selectedPay.price)
                );
                orderInfo = oInfo;
                if (selectedPay != null) {
                    // Quantity is fixed at 1, the currency is the yuan sign, and the channel
                    // string is picked from payType.
                    AnalyticsHelper.onPurchase(
                            selectedPay.position + "",
                            selectedPay.name,
                            selectedPay.id,
                            1 ,
                            payType == 0 ? "wechat" : "zhifubao",
                            "¥",
                            true,
                            (int) selectedPay.price
                    );
                    ForegroundTracker.onPurchase(
                            selectedPay.price
                    );
                }
            }
        }
    };

    /**
     * loadService is registered before the presenter loads, because showPayInfos, showEmpty and
     * showError all call it.
     */
    private void initContent() {
        // The reload listener uses presenter, which is assigned a few lines below during onCreate,
        // before the user can tap the error view.
        loadService = LoadManager.getDefault().register(scrollView, new LoadCallback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                showLoading();
                presenter.loadCombos();
            }
        });
        // Loading shows at once, so the content stays hidden until showPayInfos, showEmpty or
        // showError replaces it.
        loadService.showCallback(LoadingCallback.class);
        presenter = new PayPresenterImpl(this);
        // init runs before loadCombos; the presenter was built with this activity as its PayView.
        presenter.init();
        presenter.loadCombos();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("遇到问题？联系客服：QQ1234567890");
        // idx is 5, the position just after the question mark, and the span ends at 17 + 5 = 22,
        // the full length of the text, so the clickable part runs to the end.
        int idx = "遇到问题？联系客服：QQ1234567890".indexOf("联");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the span copies the number shown in the text to the clipboard and
                // confirms with a toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", "1234567890");
                cm.setPrimaryClip(clipData);
                ToastUtils.show(
                        getApplicationContext(),
                        "1234567890复制成功"
                );
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link styling, then overrides its color and removes the
                // underline.
                super.updateDrawState(ds);
                ds.setColor(
                        getResources().getColor(R.color.color163bee)
                );
                ds.setUnderlineText(false);
            }
        }, idx, 17+idx, 0);
        // Without LinkMovementMethod, the ClickableSpan would receive no taps.
        ruleText.setMovementMethod(
                LinkMovementMethod.getInstance()
        );
        ruleText.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    private void bindViews() {
        // Dark status bar icons are requested only where they are supported; both branches attach
        // the bar to the title_bar view.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this).titleBar(
                    R.id.title_bar
            ).statusBarDarkFont(true).init();
        } else {
            ImmersionBar.with(this).titleBar(
                    R.id.title_bar
            ).init();
        }
        payButton = findViewById(R.id.btPay);
        payItemContainer = findViewById(R.id.payItemContainer);
        // Each inflated plan row reuses the same id for the plan name, but those lookups are made
        // inside the row, so they do not reach this view.
        membershipText = findViewById(R.id.name_text);
        scrollView = findViewById(R.id.scrollView);
        alipayLayout = findViewById(R.id.alipayLayout);
        wechatLayout = findViewById(R.id.wechatLayout);
        wechatCheck = findViewById(R.id.wechatCheck);
        alipayCheck = findViewById(R.id.alipayCheck);
        ruleText = findViewById(R.id.ruleText);
    }

    @Override
    public void showPayInfos(List<PayInfo> list) {
        // The rows are built before the content state is revealed.
        populatePayItems(
                list
        );
        loadService.showSuccess();
    }

    private void populatePayItems(final List<PayInfo> payInfos) {
        // Remaining VIP time above zero shows the end time in the given pattern; zero or less
        // shows the non-member text.
        if (DataManager.INSTANCE.getUserInfoControl().getVipResidueTime() > 0) {
            membershipText.setText(
                    "会员到期时间："+
                            DateUtils.format(
                                    DataManager.INSTANCE.getUserInfoControl().getVipEndTime(),
                                    "yyyy-MM-dd HH:mm:ss"
                            )
            );
        } else {
            membershipText.setText("会员到期时间：非会员");
        }
        int s = payInfos.size();
        // An empty list adds no rows and leaves selectedPay as it was.
        if (s > 0) {
            selectedPay = payInfos.get(0);
        }
        for (int i = 0; i < s; i++) {
            PayInfo pay = payInfos.get(i);
            // Inflated with the container as parent so layout params resolve, but not attached; it
            // is added below with full width and wrapped height.
            LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.xx_item_pay, payItemContainer, false);
            payItemViews.add(item);
            TextView payName = item.findViewById(R.id.name_text);
            payName.setText(pay.name);
            TextView payPrice = item.findViewById(R.id.payPrice);
            payPrice.setText("￥"+pay.price);
            TextView paySummary = item.findViewById(R.id.paySummary);
            paySummary.setText(pay.summary);
            TextView oldPrice = item.findViewById(R.id.oldPrice);
            oldPrice.setText("(原价:￥"+pay.oldPrice+")");
            TextView tag = item.findViewById(R.id.tag);
            tag.setText(pay.tag);
            payItemContainer.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the first row starts selected, which matches selectedPay.
            if (i == 0) {
                pay.isSelect = true;
                item.setSelected(true);
            }
            // The tag carries the row's PayInfo, so the click handler can recover it from the view
            // alone.
            item.setTag(pay);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout item = (LinearLayout) v;
                    PayInfo pay = (PayInfo) item.getTag();
                    int s = payInfos.size();
                    // Clears every plan and every row through the parallel lists, then marks only
                    // the tapped plan and row as selected.
                    for (int i = 0; i < s; i++) {
                        PayInfo p = payInfos.get(i);
                        p.isSelect = false;
                        payItemViews.get(i).setSelected(p.isSelect);
                    }
                    pay.isSelect = true;
                    selectedPay = pay;
                    item.setSelected(pay.isSelect);
                }
            });
        }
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
        // Created lazily in case initListeners has not made it yet.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showPayData(String info) {
        // Order data that arrives while no PayDialog exists is dropped.
        if (payDialog != null) {
            payDialog.setPayData(info);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs once per pay click, because the flag is cleared right after the dialog is shown.
        if (payPending == 1) {
            if (payDialog == null) payDialog = new PayDialog(this, payCallback);
            // The listener is set on every show, so it reads orderInfo and selectedPay as they are
            // when the dialog closes.
            payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field makes the next pay click or resume build a fresh dialog.
                    payDialog = null;
                    if (orderInfo != null) {
                        Ye5Activity.start(
                                Ye2Activity.this,
                                selectedPay.name
                        );
                        finish();
                    } else {
                        // The failure dialog nulls its own field on dismissal, so each failure
                        // shows a new instance.
                        if (failDialog == null) failDialog = new PayFailDialog(Ye2Activity.this);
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
    protected void onDestroy() {
        super.onDestroy();
        // presenter is assigned in onCreate, so it is already set by the time of destruction.
        presenter.release();
    }

    @Override
    public Context getContext() {
        return Ye2Activity.this;
    }
}
