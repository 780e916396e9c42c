/*
 * Declares requesting a verification code for a mobile number, registering from a Registers bean,
 * and setting a new password with code and mobile, all reporting through Httpstatus.
 */
package com.landano.hj.hj_my.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.Registers;
import com.landano.hj.model.BaseModel;

public interface Registered_model extends BaseModel {
    void getVCode(String hj_ureg_mobile,Httpstatus httpstatus);
    void Registered(Registers registers, Httpstatus httpstatus);
    void setNewPasswrod(String code, String hj_ureg_mobile, String newpasswrod, Httpstatus httpstatus);

}
