/*
 * Implements the cache through HJDBManage. On a cache miss, getCacheOrHttp reads, checks login,
 * requests GetCategory or GetPropertyType, writes the reply's values under the same name, then
 * reads again. The caller therefore always receives a CacheTab that came from the database.
 */
package com.landano.hj.model;

import com.landano.hj.app.HJApplication;
import com.landano.hj.db.CacheTab;
import com.landano.hj.db.DBCallback;
import com.landano.hj.db.HJDBManage;
import com.landano.hj.http.BaseCacheCallback;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.task.HJCallback;

public class BaseModel_impl implements BaseModel {
    @Override
    public void getCache(String jsonname, DBCallback<CacheTab> dbCallback) {
        HJDBManage.getI().rawQuery_(jsonname, dbCallback);
    }

    @Override
    public void setCache(String jsonname, String json, HJCallback hjCallback) {
        HJDBManage.getI().addCache(jsonname, json, hjCallback);
    }

    // 分类（GetCategory）或属性（GetPropertyType）缓存里没有时（新安装、退出后），从网络取回存入缓存再读
    @Override
    public void getCacheOrHttp(final String jsonname, final DBCallback<CacheTab> dbCallback) {
        getCache(jsonname, new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab cache) {
                dbCallback.onSuccess(cache);
            }

            @Override
            public void onFailure() {
                // With no logged-in user there is no token for the request, so a miss simply
                // fails.
                if (HJApplication.getUserKey() == null) {
                    dbCallback.onFailure();
                    return;
                }
                BaseCallback callback = BaseCacheCallback.Builder(new Httpstatus() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // values is the reply's "values" field as JSON text, and it is stored
                        // under the same jsonname that missed.
                        setCache(jsonname, result.getValues(), new HJCallback() {
                            @Override
                            public void onSuccess() {
                                // Reads back through the same dbCallback, so a failed second read
                                // also reaches its onFailure.
                                getCache(jsonname, dbCallback);
                            }

                            @Override
                            public void onFailure() {
                                dbCallback.onFailure();
                            }
                        });
                    }

                    @Override
                    public void onFailure(BaseResult result) {
                        // Covers both a reply with succeed false and a network error.
                        dbCallback.onFailure();
                    }
                });
                BaseHttp baseHttp = new BaseHttpimpl();
                // Only "GetCategory" picks the category call; any other jsonname fetches property
                // types and caches them under that other name.
                if (jsonname.equals("GetCategory")) {
                    baseHttp.GetCategory(HJApplication.getUserKey().getAccess_token(), callback);
                } else {
                    baseHttp.GetPropertyType(HJApplication.getUserKey().getAccess_token(), callback);
                }
            }
        });
    }
}
