/*
 * SQLite helper for the db_userinfo database at version 1, creating a single userinfo table of
 * username, password and type text columns the first time the database is opened; getInstance
 * hands out one shared helper.
 */
package com.zy.gp.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @description ：用来记录账号信息
 */
public class UserInfoDBHelper extends SQLiteOpenHelper {
    
    
    /**版本号*/
    private static final int DB_VERSION = 1;
    /**数据库名称*/
    private static final String DB_NAME = "db_userinfo";
    /**数据表名*/
    private static final String TABLE_USERINFO = "userinfo";
    /**实例*/
    private static UserInfoDBHelper instance = null;
    
    public UserInfoDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Lazily builds the shared helper with the Context of the first caller; later Contexts are
     * ignored and the same instance comes back.
     */
    public static UserInfoDBHelper getInstance(Context context){
        
        if(instance==null){ 
            synchronized (UserInfoDBHelper.class) {
                if(instance==null){ 
                    instance = new UserInfoDBHelper(context);
                }
                
            }
        }
        return instance;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        
        // Builds "create table userinfo(username varchar(20),password varchar(30),type
        // varchar(4))"; SQLite does not enforce the varchar lengths.
        StringBuilder sql = new StringBuilder();
        sql.append("create table "+TABLE_USERINFO+"(");
        sql.append("username varchar(20),");
        sql.append("password varchar(30),");
        sql.append("type varchar(4))");
        db.execSQL(sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
    }

}
