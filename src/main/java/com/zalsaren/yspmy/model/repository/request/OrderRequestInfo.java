/*
 * Order-creation parameters: each field is sent as a string under its own name, with numbers
 * converted through String.valueOf.
 */
package com.zalsaren.yspmy.model.repository.request;

import java.util.Map;

public class OrderRequestInfo extends BaseRequestInfo {
    public int payType;
    public String userId;
    public String comboId;
    public String comboName;
    public float comboPrice;
    public int day;

    @Override
    public Map<String, String> getMapParams() {
        Map<String, String> params = super.getMapParams();
        params.put("payType", String.valueOf(payType));
        params.put("userId", userId);
        params.put("comboId", comboId);
        params.put("comboName", comboName);
        // String.valueOf of a float gives Java float text: 19.9f becomes "19.9" and 30f becomes
        // "30.0".
        params.put("comboPrice", String.valueOf(comboPrice));
        params.put("day", String.valueOf(day));
        return params;
    }
}
