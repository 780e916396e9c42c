/*
 * Changes the logged-in user's password by passing the old and new values and access token to
 * BaseHttp.ModifyUserPwd.
 */
package com.landano.hj.hj_my.model.impl;

import com.landano.hj.hj_my.model.AlterPassWord_models;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel_impl;

public class AlterPassWord_model_impl extends BaseModel_impl implements AlterPassWord_models {
    @Override
    public void AlterUserPassword(String old, String news,String accessToken,Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // Both passwords go out as given, with no hashing here.
        baseHttp.ModifyUserPwd(old,news,accessToken,BaseCallback.Builder(httpstatus));
    }
}
