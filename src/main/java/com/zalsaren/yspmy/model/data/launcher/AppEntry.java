/*
 * Plain triple filled by the constructor; the fields are public, so they can be changed later.
 */
package com.zalsaren.yspmy.model.data.launcher;

import android.graphics.drawable.Drawable;

/**
 * An app as the engine lists it: package, label and icon.
 */
public class AppEntry {

    public String packageName;
    public String name;
    public Drawable icon;

    public AppEntry(String packageName, String name, Drawable icon) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
    }
}
