package com.teltavo.my.clean.booster.common.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teltavo.my.clean.booster.common.StringDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseManager owner; ///< 上级管理
    public int lastVersion; ///< 最后一次版本

    /**
     * 构造函数.
     *
     * @param owner    DatabaseManager 对象
     * @param context  上下文
     * @param name     数据库名
     * @param version  数据库版本号
     */
    public DatabaseHelper(DatabaseManager owner, Context context, String name, int version) {
        super (context, name, null, version);

        this.owner = owner;
        this.lastVersion = -1;

        DatabaseManager.dataPath = context.getApplicationInfo().dataDir + StringDecoder.decode("");
    }

    /**
     * 打开数据库.
     *
     * @param name 数据库名
     *
     * @return SQLiteDatabase对象
     */
    public final synchronized SQLiteDatabase openExistingDatabase(String name) {
        return SQLiteDatabase.openDatabase(DatabaseManager.dataPath + name, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * 创建表并初始化字段.
     *
     * @param db  SQLiteDatabase 对象
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	db.execSQL(StringDecoder.decode(""));
    	db.execSQL(StringDecoder.decode(""));
    }

    /**
     * 更新数据库信息.
     *
     * @param db          SQLiteDatabase 对象
     * @param oldVersion  数据库旧版本号
     * @param newVersion  数据库新版本号
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
    }
}
