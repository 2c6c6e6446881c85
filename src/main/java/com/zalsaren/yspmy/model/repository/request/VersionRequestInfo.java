/*
 * Sends the app's version name, which is read from YAApp when the request object is created.
 */
package com.zalsaren.yspmy.model.repository.request;

import com.zalsaren.yspmy.yea.YAApp;

import java.util.Map;

public class VersionRequestInfo extends BaseRequestInfo {
    public String versionName = YAApp.getInstance().getVersionName();

    @Override
    public Map<String, String> getMapParams() {
        Map<String, String> params = super.getMapParams();
        params.put("versionName", versionName);
        return params;
    }
}
