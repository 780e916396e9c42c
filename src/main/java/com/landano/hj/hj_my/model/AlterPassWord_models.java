/*
 * Declares changing the user's password from an old to a new value under an access token,
 * reporting through Httpstatus.
 */
package com.landano.hj.hj_my.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;

public interface AlterPassWord_models extends BaseModel {
    void AlterUserPassword(String oldPass, String newPass, String access_token,Httpstatus httpstatus);
}
