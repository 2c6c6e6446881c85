/*
 * Swaps a registered content view for a state layout, inside a FrameLayout that takes the
 * content's place in its parent. The constructor does the wrapping once. showCallback inflates the
 * layout named by a LoadCallback class over the content and hides the content. showSuccess removes
 * that layout and shows the content again. At most one state view is attached at a time, held in
 * stateView.
 */
package com.zalsaren.yspmy.yea.common.load.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.data.LoadCallback;

/**
 * Shows either the registered content or the layout of one load state in the content's place.
 */
public class LoadService {

    private View target;
    private FrameLayout container;
    private LoadCallback.OnReloadListener listener;
    private View stateView;

    LoadService(View target, LoadCallback.OnReloadListener listener) {
        this.target = target;
        this.listener = listener;
        // Throws if target has no parent yet. The index and the layout params are read before the
        // removal, so the frame takes the content's exact slot.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        container = new FrameLayout(target.getContext());
        // Inside the frame the content fills it, while its original params move to the frame.
        container.addView(target, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(container, index, params);
    }

    public void showCallback(Class<? extends LoadCallback> type) {
        LoadCallback callback;
        try {
            // A callback class needs an accessible no-argument constructor, and a new instance is
            // made on every call.
            callback = type.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Each call replaces the shown state view instead of stacking a new one on it.
        if (stateView != null) {
            container.removeView(stateView);
        }
        stateView = LayoutInflater.from(container.getContext())
                .inflate(callback.getLayoutId(), container, false);
        // Click-to-reload is wired only when the callback asks for it and a listener was given.
        if (callback.reloadOnClick() && listener != null) {
            stateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReload(v);
                }
            });
        }
        container.addView(stateView);
        // INVISIBLE keeps the content's size in the frame while the state layout covers it.
        target.setVisibility(View.INVISIBLE);
    }

    public void showSuccess() {
        if (stateView != null) {
            container.removeView(stateView);
            stateView = null;
        }
        // With no state shown, this only makes the content visible.
        target.setVisibility(View.VISIBLE);
    }
}
