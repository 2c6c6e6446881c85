/*
 * Decoded by PayDialog, which checks payState before passing the order on.
 */
package com.zalsaren.yspmy.model.data.bean;

/**
 * 订单状态；payState 1 为已支付，0 为未支付
 */
public class OInfo {
    public String orderId;
    public String comboId;
    public String comboName;
    public int day;
    public int payState;
}
