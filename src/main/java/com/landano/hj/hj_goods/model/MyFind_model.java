package com.landano.hj.hj_goods.model;

import com.landano.hj.db.DBCallback;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;
import com.landano.hj.task.HJCallback;

/**
 * Same shape as AllFind_model for the user's own lookups: a cache read, a cache write and a paged
 * fetch.
 */
public interface MyFind_model extends BaseModel {
    void getMyLookForListCache(DBCallback mDBCallback);

    void setMyLookForListCache(String result, HJCallback mCallback);

    void getMyLookForList(String userId, String page, String pageSize, String type, Httpstatus mHttpstatus);
}
