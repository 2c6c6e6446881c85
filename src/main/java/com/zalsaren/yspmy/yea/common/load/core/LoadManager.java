/*
 * Hands out one lazily created LoadManager, whose register call wraps a content view in a new
 * LoadService.
 */
package com.zalsaren.yspmy.yea.common.load.core;

import android.view.View;

import app.data.LoadCallback;

/**
 * Registers a page's content view so that its place can show a load state instead.
 */
public class LoadManager {

    private static LoadManager instance;

    public static LoadManager getDefault() {
        if (instance == null) {
            instance = new LoadManager();
        }
        return instance;
    }

    /**
     * The view must already sit in its parent: it is wrapped there in a frame that also holds the
     * state layouts.
     */
    public LoadService register(View target, LoadCallback.OnReloadListener listener) {
        // Each call builds a new service; registering the same view again wraps it in a second
        // frame inside the first.
        return new LoadService(target, listener);
    }
}
