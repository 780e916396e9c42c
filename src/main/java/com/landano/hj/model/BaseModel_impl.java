package com.landano.hj.model;

import com.landano.hj.db.CacheTab;
import com.landano.hj.db.DBCallback;
import com.landano.hj.db.HJDBManage;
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
}
