/*
 * Takes the access token, the old and new passwords and the sub-user name, and delivers the
 * outcome to Httpstatus.
 */
package com.landano.hj.hj_my.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;

/**
 * 子用户修改密码
 */
public interface AlterSonPW_model extends BaseModel {

    void AlterSonpw(String access_token, String oldpassword, String newpassword, String sonuser,Httpstatus httpstatus);
}
