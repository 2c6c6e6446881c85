/*
 * Sends only orderId, which PayDialog fills from the id stored by setPayData.
 */
package com.zalsaren.yspmy.model.repository.request;

import java.util.Map;

public class OrderStateRequestInfo extends BaseRequestInfo {
    public String orderId;

    @Override
    public Map<String, String> getMapParams() {
        Map<String, String> params = super.getMapParams();
        params.put("orderId", orderId);
        return params;
    }
}
