/*
 * Starts one installed app inside the app runtime for a given user id and package name. `start()`
 * packs both values as extras and `onCreate` reads them back. After a 1 s delay,
 * `prepareEnvironment` decides between launching right away and first asking for the app's runtime
 * permissions. If permissions are requested, `onRequestPermissionsResult` either launches or
 * finishes. After each launch attempt, the activity finishes itself 10 s later if it is not
 * already finishing. The Back key is ignored throughout, and the status text shows which stage was
 * reached.
 */
package com.zalsaren.yspmy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lody.virtual.remote.InstalledAppInfo;
import com.lody.virtual.server.extension.a;
import com.spmyzj.zj.R;
import com.zalsaren.yspmy.weight.YaLoadingImageView;

import app.data.AppRuntime;
import app.data.AppRuntimePermissions;
import app.data.PermissionChecks;
import app.data.VirtualAppLauncher;

public class StartAppActivity extends YeBaseActivity {

    /**
     * Passed to `requestPermissions`; `onRequestPermissionsResult` does not compare it.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 20001;

    /**
     * Extra keys shared by `start` and `readExtras`.
     */
    private static final String EXTRA_APP_NAME = "extra.app_name";
    private static final String EXTRA_USER_ID = "extra.user_id";

    private int userId;
    private String appName;

    private TextView statusText;
    private YaLoadingImageView loadingView;

    /**
     * `appName` is later passed to `launchApp` as the package name.
     */
    public static void start(Context context, int userId, String appName) {
        Intent starter = new Intent(context, StartAppActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_USER_ID, userId);
        bundle.putString(EXTRA_APP_NAME, appName);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.xx_activity_startapp);
        setFinishOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingView = findViewById(R.id.loadingView);
        statusText = findViewById(R.id.statusText);
        readExtras();
    }

    private void readExtras() {
        // Extras must be present, as start() always sets them.
        userId = getIntent().getExtras().getInt(EXTRA_USER_ID);
        appName = getIntent().getExtras().getString(EXTRA_APP_NAME);
        // Posting on `loadingView` runs `prepareEnvironment` on the UI thread 1 s after
        // `onCreate`, while the loading view is on screen.
        loadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                prepareEnvironment();
            }
        }, 1000);
    }

    private void prepareEnvironment() {
        boolean prepared = true;
        // Permissions are checked only on API 23 and later, for an app installed in the runtime.
        // Otherwise prepared stays true and the app is launched directly.
        InstalledAppInfo installedAppInfo = AppRuntime.get().getInstalledApp(appName, userId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && installedAppInfo != null) {
            ApplicationInfo applicationInfo = installedAppInfo.getApplicationInfo(userId);
            // The result of `isInstalled` is passed as the second argument of
            // `isPermissionsGranted`.
            boolean apk64AlreadyDownLoad = AppRuntime.get().isInstalled(installedAppInfo.a);
            if (PermissionChecks.isEnvReady(applicationInfo)) {
                String[] permissions = AppRuntimePermissions.get().getPermissions(installedAppInfo.a);
                // Only when some permissions are missing is the launch deferred, to
                // `onRequestPermissionsResult`.
                if (!PermissionChecks.isPermissionsGranted(permissions, apk64AlreadyDownLoad)) {
                    statusText.setText("应用环境初始化中(5)...");
                    prepared = false;
                    requestPermissions(permissions, REQUEST_PERMISSIONS_CODE);
                }
            }
        }

        if (prepared) {
            statusText.setText("应用环境初始化中(3)...");
            launchApp(userId, appName);
            // Closes this screen 10 s after the launch call.
            loadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) finish();
                }
            }, 10000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Launches only if every result is granted; any denial finishes the activity without
        // launching.
        if (PermissionChecks.allGranted(grantResults)) {
            statusText.setText("应用环境初始化中(4)...");
            launchApp(userId, appName);
            loadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) finish();
                }
            }, 10000);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    private void launchApp(final int userId, final String packageName) {
        // When the package is installed but the runtime is not ready, or `a.a()` returns false,
        // only the status text changes (stage 1 or 2) and nothing is launched. An uninstalled
        // package goes straight to `launch`.
        boolean ready = AppRuntime.get().isInstalled(packageName);
        if (ready) {
            if (!AppRuntime.get().isReady()) {
                statusText.setText("应用环境初始化中(1)...");
                return;
            }
            if (!a.a()) {
                statusText.setText("应用环境初始化中(2)...");
                return;
            }
        }
        VirtualAppLauncher.get().launch(userId, packageName);
    }

    /**
     * Empty on purpose: Back is swallowed, so the screen closes only through `finish`.
     */
    @Override
    public void onBackPressed() {

    }
}
