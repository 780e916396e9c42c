package com.landano.hj.hj_goods.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;

/**
 * Requests on a user's own lookup: close it, answer a response with status and reason, and fetch
 * its detail.
 */
public interface MyBusinessDetail_model extends BaseModel {
void  CloseLookFor(String userId, String findId, Httpstatus mHttpstatus);
void  HandleResponse(String status, String find_id,String user_id,String reason, Httpstatus mHttpstatus);

    void getLookForDetail(String userId, String findId, Httpstatus mHttpstatus);
}
