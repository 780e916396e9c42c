/*
 * Declares login, fetching user info or a token by user id, extracting a token string from JSON,
 * and storing the UserKey and Users objects. Only getUsertoken returns a value directly; requests
 * answer through Httpstatus.
 */
package com.landano.hj.hj_my.model;

import com.landano.hj.bean.UserKey;
import com.landano.hj.bean.Users;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.LoginShares;
import com.landano.hj.model.BaseModel;

public interface LogIn_model extends BaseModel {

    void getUserInfo(String access_token, String user_id, Httpstatus httpstatus);

    void Login(LoginShares loginShares, Httpstatus httpstatus);

    void setUserKey(UserKey userKey);

    String getUsertoken(String json);

    void getUserRctoken(String uid,String access_token, Httpstatus httpstatus);

    void setUser(Users users);

}
