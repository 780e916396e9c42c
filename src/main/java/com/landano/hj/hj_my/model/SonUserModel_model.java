/*
 * Declares a method taking a JSON string and getters returning son-user values as strings;
 * getSonUser also receives an Httpstatus.
 */
package com.landano.hj.hj_my.model;

import com.landano.hj.http.Httpstatus;

public interface SonUserModel_model {

    void getJson(String jsonbean);

    String getSonUser(Httpstatus httpstatus);

    String getSonpassword();

    String getSumNum();
}
