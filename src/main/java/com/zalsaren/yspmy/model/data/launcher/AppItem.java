/*
 * Abstract grid slot whose subclasses supply the icon, title, package, user id and capability
 * checks. The two public flags are plain fields next to the abstract isChecked, so each subclass
 * decides whether isChecked reads checked.
 */
package com.zalsaren.yspmy.model.data.launcher;

import android.graphics.drawable.Drawable;

/**
 * One slot of the home grid.
 */
public abstract class AppItem {

    public boolean checked;
    public boolean uninstalled;

    public abstract boolean isChecked();

    public abstract Drawable getIcon();

    public abstract String getTitle();

    public abstract String getPackageName();

    public abstract int getUserId();

    public abstract boolean isRemovable();

    public abstract boolean isMovable();

    public abstract boolean isClickable();

    public abstract boolean isSelectable();

    public abstract boolean isVisible();
}
