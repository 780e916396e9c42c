/*
 * Contract for the all-lookups list: read and write a cached copy through database and task
 * callbacks, and fetch one page with key, type, page and count all passed as strings.
 */
package com.landano.hj.hj_goods.model;

import com.landano.hj.db.DBCallback;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;
import com.landano.hj.task.HJCallback;

public interface AllFind_model extends BaseModel {
    void getLookForListCache(DBCallback dbCallback);

    void setLookForListCache(String json, HJCallback hjCallback);

    void getLookForList(String key, String type, String page, String count, Httpstatus httpstatus);
}
