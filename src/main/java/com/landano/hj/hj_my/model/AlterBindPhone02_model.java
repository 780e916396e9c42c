/*
 * Declares replacing an old phone with a new one, given a code and token.
 */
package com.landano.hj.hj_my.model;

import com.landano.hj.http.Httpstatus;

public interface AlterBindPhone02_model{
    void OnConnet(String oldphone, String newphone, String code, String access_token, Httpstatus httpstatus);

}
