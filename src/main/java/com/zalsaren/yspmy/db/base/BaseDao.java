/*
 * Generic single-entity insert, delete and update declarations that Room implements for any DAO
 * extending this interface.
 */
package com.zalsaren.yspmy.db.base;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Update;

/**
 * Dao 基类：单条增删改
 */
public interface BaseDao<T> {

    @Insert
    void insertEntity(T entity);

    @Delete
    void deleteEntity(T entity);

    @Update
    void updateEntity(T entity);
}
