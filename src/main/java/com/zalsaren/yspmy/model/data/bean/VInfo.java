/*
 * Plain holder of a version's code, name, download url and text.
 */
package com.zalsaren.yspmy.model.data.bean;

/**
 * 版本信息
 */
public class VInfo {
    public int versionCode;
    public String versionName;
    public String downUrl;
    public String content;
}
