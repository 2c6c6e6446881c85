/*
 * Plan shown by PayAdapter, which reads name, price, oldPrice, summary and tag.
 */
package com.zalsaren.yspmy.model.data.bean;

/**
 * 套餐
 */
public class PayInfo {
    public String id;
    public String name;
    public float price;
    public float oldPrice;
    public String summary;
    public String tag;
    public int comboDay;
    public int position;
    public boolean isSelect;
}
