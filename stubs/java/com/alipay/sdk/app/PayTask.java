// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask): a billing service, kept plain.
// It takes the order string and answers at once that the payment was not made (resultStatus 6001,
// "用户中途取消"); nothing here can mark an order paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Ignores both arguments and answers 6001 at once, unlike Alipay's payV2, which runs the
     * payment and can answer 9000 for success.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
