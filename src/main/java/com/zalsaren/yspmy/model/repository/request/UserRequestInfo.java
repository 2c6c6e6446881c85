/*
 * Login parameters built around a device id that stays in preferences across launches.
 */
package com.zalsaren.yspmy.model.repository.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalsaren.yspmy.util.share.SharedPrefsUtil;
import com.zalsaren.yspmy.yea.YAApp;

import java.util.Map;
import java.util.UUID;

/**
 * 登录参数：本机的设备号，首次登录时生成并保存
 */
public class UserRequestInfo extends BaseRequestInfo {
    public String deviceId;

    public UserRequestInfo() {
        Context context = YAApp.getContext();
        // A stored value that is absent or empty counts as missing. A new random UUID is then
        // generated and saved, and later instances read that same id.
        deviceId = SharedPrefsUtil.getString(context, "XX_NODE", "XX_D", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            SharedPrefsUtil.putString(context, "XX_NODE", "XX_D", deviceId);
        }
    }

    @Override
    public Map<String, String> getMapParams() {
        Map<String, String> params = super.getMapParams();
        params.put("deviceId", deviceId);
        return params;
    }
}
