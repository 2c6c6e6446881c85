/*
 * Room entity in which each public field is a column named like the field; bid is generated on
 * insert when left at 0.
 */
package com.zalsaren.yspmy.model.data.bean;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Banner 信息，表 BInfo
 */
@Entity(tableName = "BInfo")
public class BInfo {
    @PrimaryKey(autoGenerate = true)
    public long bid;
    public int position;
    public String iconUrl;
    public String herfUrl;
    public int methodType;
    public String title;
    public int useState;
    public String packageName;
    public String prefix;
}
