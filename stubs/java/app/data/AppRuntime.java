// Stand-in for the virtual-app engine (VirtualApp's VirtualCore), a host program that can't be
// had. It keeps a registry of apps installed into it (copied from the device's PackageManager),
// starts, says when ready, and launches an installed app by starting the device's launch intent.
package app.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lody.virtual.remote.InstalledAppInfo;
import com.zalsaren.yspmy.yea.YAApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppRuntime {

    private static final AppRuntime INSTANCE = new AppRuntime();

    private final Map<String, InstalledAppInfo> installedApps = new LinkedHashMap<>();
    private volatile boolean started;

    public static AppRuntime get() {
        return INSTANCE;
    }

    public Context getContext() {
        return YAApp.getContext();
    }

    public boolean isEngineStarted() {
        return started;
    }

    public void startEngine() {
        Log.d("AppRuntime", "engine started");
        started = true;
    }

    public boolean isReady() {
        return started;
    }

    public synchronized boolean isInstalled(String packageName) {
        return installedApps.containsKey(packageName);
    }

    /**
     * Installs into the engine an app installed on the device; false when the device lacks it.
     */
    public synchronized boolean installFromDevice(String packageName) {
        try {
            ApplicationInfo info = getContext().getPackageManager().getApplicationInfo(packageName, 0);
            installedApps.put(packageName, new InstalledAppInfo(packageName, info));
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public synchronized List<InstalledAppInfo> getInstalledApps() {
        return new ArrayList<>(installedApps.values());
    }

    public synchronized InstalledAppInfo getInstalledApp(String packageName, int userId) {
        return installedApps.get(packageName);
    }

    public synchronized InstalledAppInfo getInstalledAppInfo(String packageName, int flags) {
        return installedApps.get(packageName);
    }

    public boolean launch(String packageName, int userId) {
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        return true;
    }
}
