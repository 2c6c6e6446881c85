/*
 * onCreate makes sure the app named by WeChatInfo.wechatPackageName is in the engine. It then
 * builds the item list once from the engine's installed apps plus a trailing placeholder, and
 * shows it in a four-column grid. The adapter reads that list directly, so apps installed later
 * appear only when the activity is created again. The three buttons each start another activity,
 * and a grid item starts StartAppActivity only when it is clickable.
 */
package com.zalsaren.yspmy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lody.virtual.remote.InstalledAppInfo;
import com.spmyzj.zj.R;
import com.zalsaren.yspmy.model.data.launcher.AppEntry;
import com.zalsaren.yspmy.model.data.launcher.AppItem;
import com.zalsaren.yspmy.model.data.launcher.InstalledAppItem;
import com.zalsaren.yspmy.model.data.launcher.PlaceholderItem;

import java.util.ArrayList;
import java.util.List;

import app.data.AppRuntime;
import app.data.WeChatInfo;

/**
 * Home: a grid of the apps cloned into the engine, and the entries to settings, recharge and the
 * beauty camera. A tap on an app opens StartAppActivity for it.
 */
public class HomeActivity extends YeBaseActivity {

    /**
     * Filled once in onCreate and not changed afterwards; the adapter's positions index into it.
     */
    private final List<AppItem> items = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, HomeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.xx_activity_home);

        // WeChat is cloned from the device when the engine lacks it.
        if (!AppRuntime.get().isInstalled(WeChatInfo.wechatPackageName)) {
            AppRuntime.get().installFromDevice(WeChatInfo.wechatPackageName);
        }
        PackageManager pm = getPackageManager();
        // Every engine app becomes one tile, labelled and given its icon through this app's
        // PackageManager.
        for (InstalledAppInfo appInfo : AppRuntime.get().getInstalledApps()) {
            ApplicationInfo info = appInfo.getApplicationInfo(0);
            items.add(new InstalledAppItem(new AppEntry(appInfo.a, info.loadLabel(pm).toString(), info.loadIcon(pm)), 0));
        }
        // The placeholder is added last, so it is always the final grid cell.
        items.add(new PlaceholderItem(this));

        RecyclerView appList = findViewById(R.id.home_apps);
        // Four columns: for example, five apps plus the placeholder fill one full row and two
        // cells of the next.
        appList.setLayoutManager(new GridLayoutManager(this, 4));
        appList.setAdapter(new AppAdapter());

        // The settings, recharge and camera buttons open Ye1Activity, Ye4Activity and Ye3Activity
        // respectively.
        findViewById(R.id.home_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ye1Activity.start(HomeActivity.this);
            }
        });
        findViewById(R.id.home_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ye4Activity.start(HomeActivity.this);
            }
        });
        findViewById(R.id.home_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ye3Activity.start(HomeActivity.this);
            }
        });
    }

    /**
     * An inner class, so it reads the activity's items list directly and reports its size as the
     * item count.
     */
    private class AppAdapter extends RecyclerView.Adapter<AppHolder> {

        @Override
        public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot set to false, because the RecyclerView adds the row
            // itself.
            return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.xx_item_home_app, parent, false));
        }

        @Override
        public void onBindViewHolder(AppHolder holder, int position) {
            // item is final, so the click listener keeps this bound item even if the holder is
            // later rebound elsewhere.
            final AppItem item = items.get(position);
            holder.icon.setImageDrawable(item.getIcon());
            holder.name.setText(item.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items whose isClickable is false ignore taps. The others open
                    // StartAppActivity with their own user id and package.
                    if (item.isClickable()) {
                        StartAppActivity.start(HomeActivity.this, item.getUserId(), item.getPackageName());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Caches the icon and name views once per inflated row, so binding does not repeat
     * findViewById.
     */
    private static class AppHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
        }
    }
}
