/*
 * Plain field holder with three time values and no logic.
 */
package com.zalsaren.yspmy.model.data.bean;

/**
 * 心跳返回的会员时间
 */
public class HInfo {
    public long vipEndTime;
    public long tryResidueTime;
    public long vipResidueTime;
}
