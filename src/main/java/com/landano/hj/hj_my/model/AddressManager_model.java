/*
 * Declares address operations that take an access token and report through Httpstatus: saving an
 * address by numeric id, deleting one, and setting the default.
 */
package com.landano.hj.hj_my.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;

public interface AddressManager_model extends BaseModel {

    void upUserNews(String accessToken, int id, String admin_address, String admin_name, String admin_tel, boolean isDefault, Httpstatus httpstatus);

    void onDeteleDatas(String access_token, int id, Httpstatus httpstatus);

    /**
     * Takes the id as a String, unlike the int id of the other two methods.
     */
    public void setDefault(String accessToken, String name, String tel, String address, boolean isDefault, String id, Httpstatus httpstatus);
}
