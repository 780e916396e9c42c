/*
 * Keeps chat user names and portraits in a local xUtils database named UserInfos, version 1,
 * behind a lazily created single instance. init must run before getInstance returns anything.
 * Reads convert rows into RongIM UserInfo objects, and writes go the other way, storing the
 * portrait URI as a string.
 */
package com.landano.hj.hj_im.database;

import android.content.Context;
import android.net.Uri;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import io.rong.imlib.model.UserInfo;

/**
 * 聊天用户信息（名字、头像）的本地存储，只在主进程中初始化
 */
public class DaoContext {
    private static DaoContext mDaoContext;
    private DbManager db;

    private DaoContext() {
        try {
            // If opening the database throws, the exception is only printed and db stays null.
            db = x.getDb(new DbManager.DaoConfig().setDbName("UserInfos").setDbVersion(1));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance only on the first call; later calls keep the existing one. The context
     * argument is not used.
     */
    public static void init(Context context) {
        if (mDaoContext == null) {
            mDaoContext = new DaoContext();
        }
    }

    /**
     * init之前为null
     */
    public static DaoContext getInstance() {
        return mDaoContext;
    }

    public UserInfos getUserInfosById(String userId) {
        try {
            // findFirst gives null when no row has this user id.
            return db.selector(UserInfos.class).where("userid", "=", userId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when no row exists; otherwise it builds a UserInfo whose portrait URI is parsed
     * back from the stored string.
     */
    public UserInfo getUserInfoById(String userId) {
        UserInfos userInfos = getUserInfosById(userId);
        if (userInfos == null) {
            return null;
        }
        return new UserInfo(userInfos.getUserid(), userInfos.getName(), Uri.parse(userInfos.getPortrait()));
    }

    public void insertOrReplaceUserInfo(UserInfo info, String status) {
        UserInfos userInfos = new UserInfos();
        userInfos.setUserid(info.getUserId());
        userInfos.setName(info.getName());
        userInfos.setPortrait(info.getPortraitUri().toString());
        try {
            // The user id is the key and is not generated, so saving the same id again updates
            // that row instead of adding a new one.
            db.saveOrUpdate(userInfos);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteUserInfos() {
        try {
            // Deleting by class removes every row of the table.
            db.delete(UserInfos.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
