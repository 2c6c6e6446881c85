// Stand-in for com.gyf.barlibrary.ImmersionBar (status-bar helper), which no registry here serves.
// A small working replacement of the members called: a transparent status bar over the content,
// its colour, dark text, and the views that make room for it.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;
    private int titleBarId;
    private int statusBarViewId;
    private String tag;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Whether the status bar can take dark text. */
    public static boolean isSupportStatusBarDarkFont() {
        // Only API 23 and up counts here, where gyf's ImmersionBar also answers true on MIUI and
        // Flyme versions that have their own dark-text switch.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** The title bar view, padded by the status bar's height. */
    public ImmersionBar titleBar(int viewId) {
        titleBarId = viewId;
        return this;
    }

    /** Dark status-bar text. */
    public ImmersionBar statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    /** The status bar's colour resource. */
    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** The view that stands in the status bar's place, given the status bar's height. */
    public ImmersionBar statusBarView(int viewId) {
        statusBarViewId = viewId;
        return this;
    }

    /**
     * The tag is only stored and never read here, where gyf's ImmersionBar keeps the bar's
     * settings under it so they can be brought back later.
     */
    public ImmersionBar addTag(String tag) {
        this.tag = tag;
        return this;
    }

    /** Applies to the window. */
    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkFont && isSupportStatusBarDarkFont()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        int height = statusBarHeight();
        if (titleBarId != 0) {
            View titleBar = activity.findViewById(titleBarId);
            if (titleBar != null) {
                titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                        titleBar.getPaddingRight(), titleBar.getPaddingBottom());
                ViewGroup.LayoutParams params = titleBar.getLayoutParams();
                if (params != null && params.height > 0) {
                    params.height += height;
                    titleBar.setLayoutParams(params);
                }
            }
        }
        if (statusBarViewId != 0) {
            View statusBarView = activity.findViewById(statusBarViewId);
            if (statusBarView != null) {
                ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
                params.height = height;
                statusBarView.setLayoutParams(params);
                statusBarView.setBackgroundColor(statusBarColor);
            }
        }
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
