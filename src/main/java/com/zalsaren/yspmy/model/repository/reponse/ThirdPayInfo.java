/*
 * Plain holder whose data is still a JSON string that must be parsed again.
 */
package com.zalsaren.yspmy.model.repository.reponse;

/**
 * 下单应答：订单号和支付数据（WXPayReponse 或 ZFBPayReponse 的 JSON）
 */
public class ThirdPayInfo {
    public String orderId;
    public String data;
}
