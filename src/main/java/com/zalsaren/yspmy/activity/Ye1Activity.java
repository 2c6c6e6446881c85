/*
 * Builds the settings screen and wires each row to its action. The actions open fixed web pages,
 * copy the account or a fixed string to the clipboard, ask for notification and overlay
 * permissions, clear another app's cache in the background, or open the battery optimization
 * settings. `initViewsData` creates the settings presenter and starts a VIP label refresh that
 * reposts itself every 10 s until `onDestroy` removes it. `onResume` redraws the notification and
 * overlay status icons, so a change made in system settings shows on return. Several handlers do
 * nothing until `settingsPresenter` has been created.
 */
package com.zalsaren.yspmy.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.spmyzj.zj.R;
import com.zalsaren.yspmy.core.ThreadHelper;
import com.zalsaren.yspmy.dialog.ClearCacheDialog;
import com.zalsaren.yspmy.dialog.FloatDialog;
import com.zalsaren.yspmy.dialog.LoadingDialog;
import com.zalsaren.yspmy.model.data.DataManager;
import com.zalsaren.yspmy.model.data.WebInfo;
import com.zalsaren.yspmy.util.share.SharedPrefsUtil;
import com.zalsaren.yspmy.yea.YAApp;

import java.util.concurrent.Callable;

import app.data.AppCacheCleaner;
import app.data.DateUtils;
import app.data.ErrorConsumer;
import app.data.FloatWindowPermission;
import app.data.Logger;
import app.data.OnDoneListener;
import app.data.SettingsContract;
import app.data.SettingsPresenterImpl;
import app.data.ToastUtils;

public class Ye1Activity extends YeBaseActivity implements SettingsContract.SettingsView {

    private ImageView backButton;
    private TextView vipText;
    private TextView versionText;
    private LinearLayout qqGroupLayout;
    private LinearLayout copyAccountLayout;
    private TextView accountText;
    private LinearLayout notifySettingsLayout;
    private LinearLayout clearCacheLayout;
    private LinearLayout faqLayout;
    private TextView userAgreementLink;
    private TextView privacyLink;
    private RelativeLayout userAgreementLayout;
    private RelativeLayout privacyLayout;
    private LinearLayout floatWindowLayout;
    private LinearLayout notificationLayout;
    private LinearLayout batteryLayout;

    /**
     * Created in `initViewsData` during `onCreate`; the click handlers and `onResume` check it for
     * null before use.
     */
    private SettingsContract.SettingsPresenter settingsPresenter;

    private ImageView floatStatusIcon;
    private ImageView notifyStatusIcon;

    /**
     * Created lazily on the first overlay request and reused.
     */
    private FloatDialog floatDialog;

    /**
     * Created on the first cache clear and reused. Both the error path and the done path dismiss
     * it.
     */
    private LoadingDialog loadingDialog;


    public static void start(Context context) {
        Intent starter = new Intent(context, Ye1Activity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.xx_activity_1);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this).titleBar(R.id.header_view).statusBarDarkFont(true).init();
        } else {
            ImmersionBar.with(this).titleBar(R.id.header_view).init();
        }

        vipText = findViewById(R.id.vip_text);
        accountText = findViewById(R.id.account_text);
        copyAccountLayout = findViewById(R.id.copy_account_layout);
        faqLayout = findViewById(R.id.faq_layout);
        notifySettingsLayout = findViewById(R.id.notification_settings_layout);
        userAgreementLayout = findViewById(R.id.user_agreement_layout);
        privacyLayout = findViewById(R.id.privacy_layout);
        clearCacheLayout = findViewById(R.id.clear_cache_layout);
        notificationLayout = findViewById(R.id.notification_layout);
        floatWindowLayout = findViewById(R.id.float_window_layout);
        batteryLayout = findViewById(R.id.battery_layout);

        backButton = findViewById(R.id.back_image);
        userAgreementLink = findViewById(R.id.user_agreement_text);
        privacyLink = findViewById(R.id.privacy_text);
        qqGroupLayout = findViewById(R.id.qq_group_layout);

        floatStatusIcon = findViewById(R.id.floatStatusIcon);
        notifyStatusIcon = findViewById(R.id.notifyStatusIcon);

        versionText = findViewById(R.id.version_text);

        initViewsData();
        // The account is shown only when `XX_C` is true and the user is logged in; otherwise the
        // layout's default text stays.
        if (SharedPrefsUtil.getBoolean(getApplicationContext(), "XX_NODE", "XX_C", false)
                && DataManager.INSTANCE.getUserInfoControl().isLoggedIn()
                ) {
            accountText.setText(YAApp.getAccount());
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        copyAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When `XX_C` is false the click does nothing and shows no message.
                if (SharedPrefsUtil.getBoolean(getApplicationContext(), "XX_NODE", "XX_C", false)) {
                    if (!DataManager.INSTANCE.getUserInfoControl().isLoggedIn()) {
                        ToastUtils.show(getApplicationContext(), "登录异常，请稍等");
                        return;
                    }
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", YAApp.getAccount());
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.show(v.getContext().getApplicationContext(), "复制成功");
                }
            }
        });


        faqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of these handlers opens `YeWebActivity` with a fixed address and title. The
                // agreement and privacy pages are reachable from both the layout row and the text
                // link.
                YeWebActivity.start(v.getContext(), new WebInfo("http://m.vendor.example/nd.jsp?mid=307&id=10&groupId=0", "常见问题"));
            }
        });
        notifySettingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YeWebActivity.start(v.getContext(), new WebInfo("http://m.vendor.example/col.jsp?id=108", "消息通知设置教程"));
            }
        });
        userAgreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YeWebActivity.start(v.getContext(), new WebInfo("http://203.0.113.6:8088/docs/agreement.html", "软件服务协议"));
            }
        });
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YeWebActivity.start(v.getContext(), new WebInfo("http://203.0.113.6:8088/docs/privacy.html", "隐私政策"));
            }
        });

        userAgreementLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YeWebActivity.start(v.getContext(), new WebInfo("http://203.0.113.6:8088/docs/agreement.html", "软件服务协议"));
            }
        });
        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YeWebActivity.start(v.getContext(), new WebInfo("http://203.0.113.6:8088/docs/privacy.html", "隐私政策"));
            }
        });


        floatWindowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until the presenter exists.
                if (settingsPresenter != null) showFloatPermissionDialog();
            }
        });


        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingsPresenter != null) {
                    // A disabled notification permission leads to the system settings; an enabled
                    // one only shows a toast.
                    boolean enabled = settingsPresenter.isNotificationEnabled(v.getContext());
                    if (!enabled) {
                        settingsPresenter.openNotificationSettings(v.getContext());
                    } else
                        ToastUtils.show(getApplicationContext(), "已获取消息提醒权限");
                }
            }
        });

        clearCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClearCacheDialog(v.getContext(), new ClearCacheDialog.ClearCacheListener() {
                    @Override
                    public void onResult(Dialog dialog, int which) {
                        // Choice 1 runs the clean and choice 0 just closes the dialog; any other
                        // value leaves the dialog open.
                        if (1 == which) {
                            dialog.dismiss();
                            if (loadingDialog == null) loadingDialog = new LoadingDialog(Ye1Activity.this);
                            loadingDialog.show();
                            // The clean runs on the background executor. `onError` and `onDone`
                            // each dismiss the loading dialog and show a toast.
                            ThreadHelper.getExecutor()
                                    .submit(new Callable<Integer>() {
                                        @Override
                                        public Integer call() throws Exception {
                                            return cleanWeChat();
                                        }

                                        public Integer cleanWeChat() throws Exception {
                                            // Clears the cache of a fixed package name and returns
                                            // the cleaner's result code.
                                            return AppCacheCleaner.clean("com.tencent.mm");
                                        }
                                    }).onError(new ErrorConsumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    if (loadingDialog != null) loadingDialog.dismiss();
                                    ToastUtils.show(YAApp.getInstance(), "清除失败");
                                }
                            })
                                    .onDone(new OnDoneListener<Integer>() {
                                        @Override
                                        public void onDone(Integer result) {
                                            showCleanResult(result);
                                        }

                                        public void showCleanResult(Integer code) {
                                            // Only results 1 and 2 count as success; any other
                                            // result shows the failure toast.
                                            if (loadingDialog != null) loadingDialog.dismiss();
                                            // The null check comes first because `code == 1`
                                            // unboxes the Integer, and a null would throw.
                                            if (code != null && (code == 1 || code == 2)) {
                                                ToastUtils.show(YAApp.getInstance(), "清除成功");
                                            } else {
                                                ToastUtils.show(YAApp.getInstance(), "清除失败");
                                            }
                                        }
                                    });
                        } else if (which == 0) {
                            dialog.dismiss();
                        }
                    }
                }).show();
            }
        });


        qqGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", "1234567890");
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtils.show(v.getContext().getApplicationContext(), "复制成功");
            }
        });

        batteryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBatteryOptimizationSettings();
            }
        });
    }

    private void showFloatPermissionDialog() {
        if (!FloatWindowPermission.getInstance().hasPermission(this)) {
            if (floatDialog == null) floatDialog = createFloatDialog();
            floatDialog.show();
        } else {
            ToastUtils.show(getApplicationContext(), "已获取悬浮窗权限");
        }
    }

    public void openBatteryOptimizationSettings() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Does nothing below API 23. If the app is not yet exempt, it asks for the exemption with
        // request code 101. If it is already exempt, the general list opens only when an activity
        // resolves it, which avoids starting an intent that nothing handles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(getPackageName());
            if (!hasIgnored) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 101);
            } else {
                Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                if (getPackageManager().resolveActivity(intent,0) != null) startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the outcome; no state on this screen depends on it.
        Logger.d("XXYAIGNORE_BATTERY","requestCode:"+requestCode+",resultCode:"+resultCode);
    }

    private FloatDialog createFloatDialog() {
        return new FloatDialog(this, new FloatDialog.OnFloatDialogListener() {
            @Override
            public void onConfirm(FloatDialog dialog) {
                // Only starts the request; `floatStatusIcon` is redrawn by `onResume` when the
                // user comes back. Cancel does nothing.
                FloatWindowPermission.getInstance().requestPermission(Ye1Activity.this);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    private void initViewsData() {
        versionText.setText(getString(R.string.xx_version, YAApp.getInstance().getVersionName()));
        settingsPresenter = new SettingsPresenterImpl(this);

        // VIP is shown only while getVipResidueTime() is above 0. The end time is formatted as
        // yyyy-MM-dd HH:mm:ss.
        if (DataManager.INSTANCE.getUserInfoControl().getVipResidueTime() > 0) {
            vipText.setVisibility(View.VISIBLE);
            vipText.setText("VIP："
                    + DateUtils.format(DataManager.INSTANCE.getUserInfoControl().getVipEndTime(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            vipText.setVisibility(View.GONE);
        }

        // The first refresh comes 1 s after setup. vipRefresher then reposts itself every 10 s
        // until onDestroy removes it.
        vipText.postDelayed(vipRefresher, 1000L);


    }

    /**
     * Repeats the VIP check from `initViewsData`, so an expiring VIP hides the label within about
     * 10 s.
     */
    private Runnable vipRefresher = new Runnable() {
        @Override
        public void run() {
            if (DataManager.INSTANCE.getUserInfoControl().getVipResidueTime() > 0) {
                vipText.setVisibility(View.VISIBLE);
                vipText.setText("VIP："
                        + DateUtils.format(DataManager.INSTANCE.getUserInfoControl().getVipEndTime(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                vipText.setVisibility(View.GONE);
            }
            // Reposts itself unconditionally; `onDestroy` is the only place that stops the loop.
            vipText.postDelayed(this, 10000L);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback ends the 10 s refresh loop, so it no longer touches `vipText`
        // after destroy.
        vipText.removeCallbacks(vipRefresher);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both icons are recomputed on every resume, so a permission granted in system settings
        // shows a check mark on return. The notification icon is skipped while the presenter is
        // null.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (settingsPresenter != null) {
                    boolean enabled = settingsPresenter.isNotificationEnabled(Ye1Activity.this);
                    if (!enabled) {
                        notifyStatusIcon.setImageResource(R.drawable.ic_cross_circle);
                    } else
                        notifyStatusIcon.setImageResource(R.drawable.ic_check_circle);
                }

                if (!FloatWindowPermission.getInstance().hasPermission(Ye1Activity.this)) {
                    floatStatusIcon.setImageResource(R.drawable.ic_cross_circle);
                } else {
                    floatStatusIcon.setImageResource(R.drawable.ic_check_circle);
                }
            }
        });

    }

    @Override
    public Context getContext() {
        return this;
    }
}
