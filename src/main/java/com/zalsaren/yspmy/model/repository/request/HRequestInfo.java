/*
 * Adds the token to the inherited parameters; a null token is stored as a null value.
 */
package com.zalsaren.yspmy.model.repository.request;

import java.util.Map;

public class HRequestInfo extends BaseRequestInfo {
    public String token;

    @Override
    public Map<String, String> getMapParams() {
        Map<String, String> params = super.getMapParams();
        params.put("token", token);
        return params;
    }
}
