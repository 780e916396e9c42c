/*
 * Saves an address by reading the access token from the application-wide UserKey and sending it to
 * BaseHttp.HandleAddress with a fixed id of 0.
 */
package com.landano.hj.hj_my.model.impl;

import com.landano.hj.app.HJApplication;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.Httpstatus;

public class Add_address_iml{

    public void upDatas(String name, String tell, String address, boolean on, Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        String accessToken = HJApplication.getUserKey().getAccess_token();
        // HandleAddress takes address before tell, the reverse of this method's parameter order.
        baseHttp.HandleAddress(accessToken,0,name,address,tell,on,BaseCallback.Builder(httpstatus));
    }
}
