/*
 * Wraps one xUtils DbManager over the HttpCache database, which holds three tables. CacheTab rows
 * are keyed by jsonname, while LogInTab and GuideCache are each read at id 1. Lookups run
 * synchronously and report through DBCallback before returning. addCache and LogInaddCache chain a
 * lookup to either an update (row found) or an insert (row missing), then pass the outcome to
 * HJCallback. A DbException is printed and becomes false, or, in a lookup, no callback at all.
 */
package com.landano.hj.db;

import com.landano.hj.task.HJCallback;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.common.util.LogUtil;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class HJDBManage {

    /**
     * The shared instance, created on the first getI call.
     */
    private static HJDBManage dbManage;
    /**
     * Opened once in the constructor; stays null if x.getDb throws.
     */
    private DbManager db;

    public static HJDBManage getI() {
        if (dbManage == null) {
            dbManage = new HJDBManage();
        }
        return dbManage;
    }

    /**
     * Field initializers run before the constructor body, so this config is complete when the
     * constructor passes it to x.getDb.
     */
    public DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("HttpCache")
            .setDbVersion(1)
            .setDbOpenListener(new DbManager.DbOpenListener() {
                @Override
                public void onDbOpened(DbManager db) {
                    // 开启WAL
                    db.getDatabase().enableWriteAheadLogging();
                }
            })
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    LogUtil.e("数据库版本更新了！");
                }
            });

    /**
     * Public, so a direct new creates a second manager next to the one getI returns.
     */
    public HJDBManage() {
        try {
            db = x.getDb(daoConfig);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    // 按 jsonname 查找缓存记录，找到回调 onSuccess，否则回调 onFailure
    public void rawQuery_(String fileName, DBCallback<CacheTab> callback) {
        try {
            // findFirst yields the first row whose jsonname equals fileName, or null when none
            // matches.
            CacheTab tab = db.selector(CacheTab.class).where("jsonname", "=", fileName).findFirst();
            if (null != tab) {
                callback.onSuccess(tab);
            } else {
                callback.onFailure();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Login data is read only from the row with id 1.
     */
    public void LogInrawQuery_(DBCallback<LogInTab> callback) {
        try {
            LogInTab tab = db.selector(LogInTab.class).where("id", "=", "1").findFirst();
            if (null != tab) {
                callback.onSuccess(tab);
            } else {
                callback.onFailure();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //引导页
    public void GuiderawQuery_(DBCallback<GuideCache> callback) {
        try {
            GuideCache cache = db.selector(GuideCache.class).where("id", "=", "1").findFirst();
            if (null != cache) {
                callback.onSuccess(cache);
            } else {
                callback.onFailure();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Succeeds only when exactly one row changes. No matching jsonname gives 0 and false. Two rows
     * sharing it give 2 and also false, even though both were rewritten.
     */
    public boolean upDate_(String jsonname, String json) {
        try {
            int update = db.update(CacheTab.class, WhereBuilder.b("jsonname", "=", jsonname), new KeyValue("json", json));
            if (update == 1) {
                return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean LogInupDate_(String username, String password) {
        try {
            // Rewrites both columns of row 1 in one statement; the result follows the same
            // exactly-one-row rule.
            int update = db.update(LogInTab.class, WhereBuilder.b("id", "=", "1"), new KeyValue("username", username), new KeyValue("password", password));
            if (update == 1) {
                return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Inserts without checking for an existing jsonname; addCache calls it only after rawQuery_
     * found no row.
     */
    public boolean CreateTab(String jsonname, String json) {
        CacheTab tab = new CacheTab();
        tab.setJsonname(jsonname);
        tab.setJson(json);
        try {
            db.save(tab);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean LogInCreateTab(String username, String password) {
        LogInTab login = new LogInTab();
        login.setUsername(username);
        login.setPassword(password);
        try {
            db.save(login);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    //保存引导页标识
    public boolean GuideCreateTab(String is_guide) {
        GuideCache cache = new GuideCache();
        cache.setIsguide(is_guide);
        try {
            db.save(cache);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Acts as an upsert. Example: the first call for "home" finds nothing, so CreateTab inserts
     * the row and onSuccess fires. A second call finds that row, upDate_ changes 1 row, and
     * onSuccess fires again. If the lookup throws, hjCallback is never called.
     */
    public void addCache(String jsonname, String json, HJCallback hjCallback) {
        rawQuery_(jsonname, new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab result) {
                if (upDate_(jsonname, json)) {
                    hjCallback.onSuccess();
                } else {
                    hjCallback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                if (CreateTab(jsonname, json)) {
                    hjCallback.onSuccess();
                } else {
                    hjCallback.onFailure();
                }
            }
        });
    }

    /**
     * Same upsert for row 1: update when it exists, insert otherwise.
     */
    public void LogInaddCache(String username, String password, HJCallback hjCallback) {
        LogInrawQuery_(new DBCallback<LogInTab>() {
            @Override
            public void onSuccess(LogInTab result) {
                if (LogInupDate_(username, password)) {
                    hjCallback.onSuccess();
                } else {
                    hjCallback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                if (LogInCreateTab(username, password)) {
                    hjCallback.onSuccess();
                } else {
                    hjCallback.onFailure();
                }
            }
        });
    }

    /**
     * Removes every CacheTab row but leaves the login and guide rows.
     */
    public boolean deleteCache() {
        try {
            db.delete(CacheTab.class);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes only row 1 and returns false only on DbException, so a missing row still reports
     * true.
     */
    public boolean LogInDelete() {
        try {
            db.delete(LogInTab.class, WhereBuilder.b("id", "=", "1"));
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return false;
    }
}
