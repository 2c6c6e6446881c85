/*
 * Three int fields and no logic besides a toString that prints all three by name.
 */
package com.zalsaren.yspmy.model.data.bean;

/**
 * 配置信息
 */
public class PInfo {
    public int preparedCount;
    public int preparedTotal;
    public int preparedState;

    @Override
    public String toString() {
        return "PInfo{preparedCount=" + preparedCount + ", preparedTotal=" + preparedTotal
                + ", preparedState=" + preparedState + "}";
    }
}
