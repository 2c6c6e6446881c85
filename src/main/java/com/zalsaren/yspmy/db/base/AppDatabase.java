/*
 * Declares a Room database with a single BInfo table and hands out one shared instance from
 * getInstance, built lazily on the application context; callers reach the table through
 * getBInfoDao.
 */
package com.zalsaren.yspmy.db.base;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;

import com.zalsaren.yspmy.model.data.bean.BInfo;
import com.zalsaren.yspmy.yea.YAApp;

import app.data.BInfoDao;

/**
 * 数据库管理类
 */

@Database(entities = {BInfo.class}, version = 5, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static final Object LOCK = new Object();

    public void buildDatabase(){
        Room.databaseBuilder(YAApp.getContext(), AppDatabase.class, "tytdb").build();
    }

    private static AppDatabase instance;

    // The check and build both run under LOCK, so concurrent first callers get the same instance;
    // if the stored version differs from 5, the tables are dropped and recreated, losing rows.
    public static AppDatabase getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = Room.databaseBuilder(YAApp.getContext(),
                        AppDatabase.class, "tytdb").fallbackToDestructiveMigration().build();
            }
            return instance;
        }
    }
    public abstract BInfoDao getBInfoDao();


}
