/*
 * Wraps one launcher entry for an installed app as a grid item. It copies the entry's name,
 * package and icon, and looks up the install record for that package. The item reports itself as
 * movable, clickable, selectable and visible.
 */
package com.zalsaren.yspmy.model.data.launcher;

import android.graphics.drawable.Drawable;

import com.lody.virtual.remote.InstalledAppInfo;

import app.data.AppRuntime;

public class InstalledAppItem extends AppItem {

    public Drawable icon;
    public String name;
    public String packageName;
    public InstalledAppInfo appInfo;
    public int userId;

    public InstalledAppItem(AppEntry info, int userId) {
        this.userId = userId;
        appInfo = AppRuntime.get().getInstalledAppInfo(info.packageName,0);
        // Sets the flag to the negation of appInfo.c for this item's user, and isRemovable returns
        // this flag.
        uninstalled = !appInfo.c(userId);

        if (info.icon != null) {
            // newDrawable builds a separate Drawable from the shared constant state, so this item
            // gets its own instance. If the entry has no icon or no constant state, icon stays
            // null.
            Drawable.ConstantState iconConstantState = info.icon.getConstantState();
            if (iconConstantState != null) {
                icon = iconConstantState.newDrawable();
            }
        }
        name = info.name;

        packageName = info.packageName;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public boolean isRemovable() {
        return uninstalled;
    }

    @Override
    public boolean isMovable() {
        return true;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
