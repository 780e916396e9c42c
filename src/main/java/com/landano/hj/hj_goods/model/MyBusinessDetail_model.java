package com.landano.hj.hj_goods.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;

/**
 * Requests on a user's own lookup: close it, answer a response by its id and type, and fetch its
 * detail.
 */
public interface MyBusinessDetail_model extends BaseModel {
void  CloseLookFor(String key, String id, Httpstatus httpstatus);
void  HandleResponse(String key, String lookfor_id,String response_id,String type, Httpstatus httpstatus);

    void getLookForDetail(String user_id, String lookfor_id, Httpstatus httpstatus);
}
