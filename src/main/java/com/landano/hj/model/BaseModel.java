/*
 * Local cache access shared by models: read a cached JSON row by name, store one, or read one with
 * a network fallback when it is absent.
 */
package com.landano.hj.model;

import com.landano.hj.db.CacheTab;
import com.landano.hj.db.DBCallback;
import com.landano.hj.task.HJCallback;

// 所有 model 共有的本地缓存读写
public interface BaseModel {
    void getCache(String jsonname, DBCallback<CacheTab> dbCallback);

    void setCache(String jsonname, String json, HJCallback hjCallback);

    void getCacheOrHttp(String jsonname, DBCallback<CacheTab> dbCallback);
}
