/*
 * Changes a sub-user's password through BaseHttp.ModifyUChildPwd after hashing the new password
 * with xUtils MD5.
 */
package com.landano.hj.hj_my.model.impl;

import com.landano.hj.hj_my.model.AlterSonPW_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel_impl;

import org.xutils.common.util.MD5;

public class AlterSonPW_model_impl extends BaseModel_impl implements AlterSonPW_model {
    @Override
    public void AlterSonpw(String access_token, String oldpassword, String newpassword, String sonuser,Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // Only the new password is hashed; oldpassword is sent exactly as received.
        String md5Password = MD5.md5(newpassword);
        // ModifyUChildPwd takes sonuser before the passwords, unlike this method's parameter
        // order.
        baseHttp.ModifyUChildPwd(access_token,sonuser,oldpassword,md5Password,BaseCallback.Builder(httpstatus));
    }
}
