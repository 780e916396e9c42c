/*
 * Contract for fetching one lookup's detail by user id and lookup id, with the result reported
 * through Httpstatus.
 */
package com.landano.hj.hj_goods.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;

public interface BusinessDetail_model extends BaseModel {
    void getLookForDetail(String user_id, String lookfor_id, Httpstatus httpstatus);
}
