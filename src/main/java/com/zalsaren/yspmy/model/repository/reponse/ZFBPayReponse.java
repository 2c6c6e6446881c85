/*
 * Single-field holder parsed from ThirdPayInfo's data, with no logic.
 */
package com.zalsaren.yspmy.model.repository.reponse;

/**
 * 支付宝支付数据：data 为订单串
 */
public class ZFBPayReponse {
    public String data;
}
