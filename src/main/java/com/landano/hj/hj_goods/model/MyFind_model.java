/*
 * Contract for the user's own lookups: read and write a cached list through callbacks, and fetch
 * one page with key, type, page and count all passed as strings.
 */
package com.landano.hj.hj_goods.model;

import com.landano.hj.db.DBCallback;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;
import com.landano.hj.task.HJCallback;

public interface MyFind_model extends BaseModel {
    void getMyLookForListCache(DBCallback dbCallback);

    void setMyLookForListCache(String json, HJCallback hjCallback);

    void getMyLookForList(String key, String type, String page, String count, Httpstatus httpstatus);
}
