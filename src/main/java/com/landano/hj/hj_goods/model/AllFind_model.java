package com.landano.hj.hj_goods.model;

import com.landano.hj.db.DBCallback;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;
import com.landano.hj.task.HJCallback;

/**
 * Data source for the all-lookups list: a cache read, a cache write and a paged fetch.
 */
public interface AllFind_model extends BaseModel {
    void getLookForListCache(DBCallback mDBCallback);

    void setLookForListCache(String result, HJCallback mCallback);

    void getLookForList(String userId, String page, String pageSize, String type, Httpstatus mHttpstatus);
}
