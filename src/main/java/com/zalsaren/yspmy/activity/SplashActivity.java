/*
 * Runs the app's startup sequence, one step at a time. The steps are privacy consent, runtime
 * permissions, the overlay permission, background engine setup and a config fetch. Last come the
 * splash presenter, the banner and a 3-second countdown to the home screen. The privacy and
 * permission steps continue through dialog and permission callbacks. The overlay step can send the
 * user to system settings, so `waitingOverlayPermission` makes `onResume` re-check it on return.
 * `initAndLoadConfig` runs only after the overlay permission is granted or its dialog is
 * cancelled. `pendingHome`, set through `markPendingHome`, makes a later `onResume` go home when
 * no overlay wait is active.
 */
package com.zalsaren.yspmy.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.gyf.barlibrary.ImmersionBar;
import com.spmyzj.zj.R;
import com.zalsaren.yspmy.core.ThreadHelper;
import com.zalsaren.yspmy.dialog.FloatDialog;
import com.zalsaren.yspmy.dialog.PermissionRationaleDialog;
import com.zalsaren.yspmy.dialog.PrivacyPolicyDialog;
import com.zalsaren.yspmy.model.data.DataCallback;
import com.zalsaren.yspmy.model.data.DataManager;
import com.zalsaren.yspmy.model.data.bean.BInfo;
import com.zalsaren.yspmy.model.data.bean.PInfo;
import com.zalsaren.yspmy.util.share.SharedPrefsUtil;

import java.util.List;

import app.data.AppRuntime;
import app.data.ErrorConsumer;
import app.data.FloatWindowPermission;
import app.data.ForegroundTracker;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.Glide;
import app.data.Logger;
import app.data.OnDoneListener;
import app.data.PrivacyReporter;
import common.RuntimePermissions;
import app.data.SplashContract;
import app.data.SplashPresenterImpl;
import app.data.StorageDirs;

/**
 * Implements the splash view contract; `onConfigLoaded` also calls `loadBanner` directly, besides
 * any calls made through the presenter.
 */
public class SplashActivity extends YeBaseActivity implements SplashContract.SplashView {

    private RelativeLayout adContainer;
    private ImageView adImage;

    private SplashContract.SplashPresenter splashPresenter;
    private PermissionRationaleDialog permissionDialog;


    /**
     * Set only by `markPendingHome`; `onResume` acts on it only when `waitingOverlayPermission` is
     * false.
     */
    private boolean pendingHome;

    /**
     * True from the moment the overlay dialog is shown for a missing permission until the
     * permission is seen as granted or the dialog is cancelled; `onResume` uses it to re-check
     * after the user comes back from the system screen.
     */
    private boolean waitingOverlayPermission;

    /**
     * Created lazily on first need and reused by both `checkOverlayPermission` and `onResume`, so
     * at most one instance exists per activity.
     */
    private FloatDialog overlayDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this).init();
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.xx_activity_splash);
        bindViews();
        initPrivacy();
    }

    private void bindViews() {
        adContainer = findViewById(R.id.ad_container);
        adImage = findViewById(R.id.banner_image);
    }


    /**
     * At most one timer is live: `startCountdown` cancels the previous one and `onDestroy` cancels
     * the last, so `goHome` cannot fire after the activity is destroyed.
     */
    private CountDownTimer countDownTimer;
    /**
     * Read once from the `XX_A` preference, which defaults to false, so a first run always shows
     * the privacy dialog.
     */
    private boolean agreedPrivacy;


    private void initPrivacy() {

        // `DataManager` is initialised before consent is asked; its controls are used later by
        // `loadPrepareInfo`, `onConfigLoaded` and `loadBanner`.
        DataManager.INSTANCE.init();

        // Built up front because `requestPermissions` and `onRequestPermissionsResult` both show
        // it on DENIED. Choice 0 stores `XX_C` false and moves on to the overlay check without the
        // permissions. Choice 1 stores `XX_C` true and asks again, and the next result overwrites
        // that value.
        permissionDialog = new PermissionRationaleDialog(this, new PermissionRationaleDialog.PermissionRationaleListener() {
            @Override
            public void onChoice(int which) {
                if (which == 0) {
                    SharedPrefsUtil.putBoolean(getApplicationContext(), "XX_NODE", "XX_C", false);
                    permissionDialog.dismiss();
                    checkOverlayPermission();
                } else if (1 == which) {
                    SharedPrefsUtil.putBoolean(getApplicationContext(), "XX_NODE", "XX_C", true);
                    checkPermissions();
                }
            }
        });

        agreedPrivacy = SharedPrefsUtil.getBoolean(getApplicationContext(), "XX_NODE", "XX_A", false);

        if (!agreedPrivacy) {
            PrivacyPolicyDialog privacyDialog = new PrivacyPolicyDialog(this, new PrivacyPolicyDialog.PrivacyPolicyListener() {
                @Override
                public void onAgree() {
                    // Storing true makes the next launch skip this dialog and go straight to
                    // `checkPermissions`.
                    SharedPrefsUtil.putBoolean(getApplicationContext(), "XX_NODE", "XX_A", true);
                    PrivacyReporter.report(1);
                    checkPermissions();
                }

                @Override
                public void onDisagree() {
                    // Disagreeing ends startup here; the stored false keeps the dialog showing on
                    // every launch until the user agrees.
                    SharedPrefsUtil.putBoolean(getApplicationContext(), "XX_NODE", "XX_A", false);
                    PrivacyReporter.report(-1);
                    finish();
                }
            });
            privacyDialog.show();
        } else {
            checkPermissions();
        }
    }


    private void checkPermissions() {
        requestPermissions();
    }

    public void requestPermissions() {
        // The same four permissions are checked again in `onRequestPermissionsResult`, so the two
        // lists must stay in sync. Any state other than DENIED or GRANTED does nothing in this
        // switch.
        RuntimePermissions.PermissionState state = RuntimePermissions.request(this,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        switch (state) {
            case DENIED:
                SharedPrefsUtil.putBoolean(getApplicationContext(), "XX_NODE", "XX_C", false);
                permissionDialog.show();
                break;
            case GRANTED:
                SharedPrefsUtil.putBoolean(getApplicationContext(), "XX_NODE", "XX_C", true);
                checkOverlayPermission();
                break;
        }
    }

    private void checkOverlayPermission() {
        // This check is the only gate in front of `initAndLoadConfig` on the permission path.
        if (!FloatWindowPermission.getInstance().hasPermission(this)) {
            waitingOverlayPermission = true;
            if (overlayDialog == null) overlayDialog = createOverlayDialog();
            overlayDialog.show();
        } else {
            waitingOverlayPermission = false;
            initAndLoadConfig();
        }
    }

    private FloatDialog createOverlayDialog() {
        return new FloatDialog(this, new FloatDialog.OnFloatDialogListener() {
            @Override
            public void onConfirm(FloatDialog dialog) {
                // Confirming only opens the permission request and does not continue startup.
                // `waitingOverlayPermission` stays true, so the next `onResume` decides whether to
                // proceed or show the dialog again.
                FloatWindowPermission.getInstance().requestPermission(SplashActivity.this);
            }

            @Override
            public void onCancel() {
                // Cancelling continues startup without the overlay permission, and ends the wait
                // so onResume does not ask again.
                waitingOverlayPermission = false;
                initAndLoadConfig();
            }
        });
    }

    private void initAndLoadConfig() {
        // `initSdk` runs on the background executor. A thrown error finishes the activity. On
        // completion, the Void result is handed to `loadPrepareInfo`.
        ThreadHelper.getExecutor()
                .submit(() -> {
                    initSdk();
                })
                .onError(new ErrorConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        finish();
                    }
                })
                .onDone(v -> loadPrepareInfo(v));
    }

    private static void initSdk() {
        // Directories are created before the engine starts. The `isEngineStarted` guard makes a
        // repeated call skip a second start.
        StorageDirs.createDirs();
        if (!AppRuntime.get().isEngineStarted()) {
            AppRuntime.get().startEngine();
        }
    }

    private void loadPrepareInfo(Void v) {
        Logger.d("SplashActivity", "获取配置信息");
        // Success and error both lead to `onConfigLoaded`, so a failed config fetch never stops
        // startup; the returned data is only logged.
        DataManager.INSTANCE.getPrepareInfoControl().requestPrepareInfo(new DataCallback<PInfo>() {
            @Override
            public void onSuccess(PInfo data) {
                Logger.d("SplashActivity", "PREINFO SUCCESS:"+data.toString());
                onConfigLoaded();
            }

            @Override
            public void onError() {
                Logger.d("SplashActivity", "PREINFO error");
                onConfigLoaded();
            }
        });
    }

    private void onConfigLoaded() {
        // The presenter exists only from this point on. The prepare-info control is released after
        // `start()`, and then `loadBanner` also starts the countdown.
        splashPresenter = new SplashPresenterImpl(this);
        splashPresenter.start();
        DataManager.INSTANCE.getPrepareInfoControl().release();
        loadBanner();
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Registered on every resume and unregistered only in `onDestroy`.
        ForegroundTracker.register(this);

        // Covers the return from the overlay settings screen. If the permission is still missing,
        // the dialog is shown again. If it is granted, the dialog is dismissed and startup
        // continues. The home check runs only when no overlay wait is pending.
        if (waitingOverlayPermission) {
            if (!FloatWindowPermission.getInstance().hasPermission(this)) {
                waitingOverlayPermission = true;
                if (overlayDialog == null) overlayDialog = createOverlayDialog();
                overlayDialog.show();
            } else {
                if (overlayDialog != null) overlayDialog.dismiss();
                waitingOverlayPermission = false;
                initAndLoadConfig();
            }
        } else if (pendingHome) {
            goHome();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ForegroundTracker.unregister();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    @Override
    public void loadBanner() {
        // Runs after `loadBannersFromDb` completes and reads the banners from the banner control,
        // not from the Void argument.
        final OnDoneListener<Void> splashDoneListener = new OnDoneListener<Void>() {
            @Override
            public void onDone(Void data) {
                showBanner(data);
            }

            public void showBanner(Void data) {
                List<BInfo> beans = DataManager.INSTANCE.getBannerInfoControl().getBannersByPosition(0);
                // A banner is shown only when getBannersByPosition(0) returns a non-empty list, and only its
                // first entry is used.
                if (null != beans && beans.size() > 0) {
                    BInfo bannerBean = beans.get(0);
                    // Both listener callbacks return false, so Glide still applies its default
                    // handling of the loaded or failed image to `adImage`.
                    Glide.with(SplashActivity.this)
                            .load(bannerBean.iconUrl)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                            })

                            .into(adImage);
                }
            }
        };
        DataManager.INSTANCE.getBannerInfoControl().loadBannersFromDb(splashDoneListener);
        // The countdown starts without waiting for the banner, so home follows about 3 s later
        // even if no banner loads.
        startCountdown();
    }


    @Override
    public void showCSJView(View view) {
        // Skipped while finishing. Otherwise the container's contents are replaced by the given
        // view and the countdown restarts, giving that view a full 3 s.
        if (!isFinishing()) {
            adContainer.removeAllViews();
            adContainer.addView(view);
            startCountdown();
        }
    }

    private void startCountdown() {
        // 3000 ms total with 1000 ms ticks, so onFinish fires about 3 s after start(). A restart
        // cancels the running one.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(3000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                isFinishing();
            }

            @Override
            public void onFinish() {
                goHome();
            }
        };
        countDownTimer.start();
    }


    @Override
    public void goHome() {
        // Reached from the countdown, from `onResume` with `pendingHome` set, or through the view
        // contract. Finishing here keeps Back from returning to the splash screen.
        HomeActivity.start(SplashActivity.this);
        finish();
    }

    @Override
    public Context getContext() {
        return SplashActivity.this;
    }

    @Override
    public void markPendingHome() {
        // Only records the request; navigation happens on the next `onResume` that is not waiting
        // for the overlay permission.
        pendingHome = true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Mirrors `requestPermissions`: DENIED reopens the rationale dialog and GRANTED moves on
        // to the overlay check.
        RuntimePermissions.PermissionState state = RuntimePermissions.checkResult(requestCode, permissions, grantResults,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        switch (state) {
            case DENIED:
                SharedPrefsUtil.putBoolean(getApplicationContext(), "XX_NODE", "XX_C", false);
                permissionDialog.show();
                break;
            case GRANTED:
                SharedPrefsUtil.putBoolean(getApplicationContext(), "XX_NODE", "XX_C", true);
                checkOverlayPermission();
                break;
        }
    }
}
