/*
 * Plain holder of user id, token, VIP times and login type, with no logic.
 */
package com.zalsaren.yspmy.model.data.bean;

/**
 * 用户信息；vipEndTime 为毫秒时间点，两个剩余时间为秒
 */
public class UInfo {
    public String userId;
    public String token;
    public long vipResidueTime;
    public long tryResidueTime;
    public long vipEndTime;
    public int loginType;
}
