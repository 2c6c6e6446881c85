/*
 * Single enum instance holding one of each data control object. init creates all four together,
 * and the getters hand them out. The user and version getters throw when their object is missing,
 * while the banner and prepare getters create one on demand. sendVaReceive builds the broadcast
 * that UserInfoControl's timer sends.
 */
package com.zalsaren.yspmy.model.data;

import android.content.Intent;

import app.data.IntentWrapper;

import com.zalsaren.yspmy.yea.YAApp;

/**
 * 数据管理类
 */

public enum DataManager {
    INSTANCE;

    private UserInfoControl userInfoControl;
    private PrepareInfoControl prepareInfoControl;
    private BannerInfoControl bannerInfoControl;
    private VInfoControl vInfoControl;

    /**
     * Must run before getVInfoControl or getUserInfoControl. Calling it again replaces every
     * control with a fresh one and drops any data they held.
     */
    public void init() {
        userInfoControl = new UserInfoControl();
        prepareInfoControl = new PrepareInfoControl();
        bannerInfoControl = new BannerInfoControl();
        vInfoControl = new VInfoControl();
    }

    public VInfoControl getVInfoControl() {
        if (vInfoControl == null) {
            throw new NullPointerException("VInfoControl 不为空");
        }
        return vInfoControl;
    }

    public BannerInfoControl getBannerInfoControl() {
        if (bannerInfoControl == null) {
            bannerInfoControl = new BannerInfoControl();
        }
        return bannerInfoControl;
    }

    public PrepareInfoControl getPrepareInfoControl() {
        if (prepareInfoControl == null) {
            prepareInfoControl = new PrepareInfoControl();
        }
        return prepareInfoControl;
    }

    public UserInfoControl getUserInfoControl() {
        if (userInfoControl == null) {
            throw new NullPointerException("UserInfoControl 不为空");
        }
        return userInfoControl;
    }
    /**
     * Sends a broadcast with action CDB_ACTION, vakey1 fixed at 1 and vakey2 set to the caller's
     * key; UserInfoControl passes 2, 1 or 0. The intent goes through IntentWrapper.wrap with 0
     * before sending.
     */
    public void sendVaReceive(int key2) {
        Intent intent = new Intent();
        intent.setAction("CDB_ACTION");
        intent.putExtra("vakey1", 1);
        intent.putExtra("vakey2", key2);
        Intent pIntent = IntentWrapper.wrap(intent, 0);
        YAApp.getInstance().sendBroadcast(pIntent);
    }

    /**
     * Only the user and prepare controls are dropped. After this, getUserInfoControl throws until
     * init runs again, whereas getPrepareInfoControl builds a new, empty control.
     */
    public void destroy() {
        if (userInfoControl != null) {
            userInfoControl = null;
        }
        if (prepareInfoControl != null) {
            prepareInfoControl = null;
        }
    }
}
