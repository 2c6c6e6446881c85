/*
 * Fills a launcher slot with a fixed add icon. The item is not visible, clickable, selectable,
 * movable or removable, has no package, and reports user id -1.
 */
package com.zalsaren.yspmy.model.data.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zalsaren.yspmy.R;

public class PlaceholderItem extends AppItem {

    /**
     * Never assigned in this class, so getTitle always returns null.
     */
    private String title;

    private Drawable icon;

    public PlaceholderItem(Context context) {
        icon = context.getResources().getDrawable(R.drawable.bg_add_icon);
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public boolean isRemovable() {
        return false;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public int getUserId() {
        // No app stands behind this item, so the user id is -1, just as the package name is null.
        return -1;
    }

}
