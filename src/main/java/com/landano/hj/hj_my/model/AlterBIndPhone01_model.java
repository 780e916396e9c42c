/*
 * Declares sending a verification code to a phone, with the result reported through Httpstatus.
 */
package com.landano.hj.hj_my.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;

public interface AlterBIndPhone01_model extends BaseModel {

    void sendCode(String phone, Httpstatus httpstatus);
}
