/*
 * Sends address edits, deletions and default changes to BaseHttp, creating a fresh BaseHttpimpl
 * per call and relaying each response to the caller's Httpstatus. upUserNews and setDefault both
 * go to HandleAddress with a callback from BaseCallback.Builder; deletion goes to DeleteAddress
 * with an inline callback.
 */
package com.landano.hj.hj_my.model.impl;

import com.landano.hj.hj_my.model.AddressManager_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel_impl;

import org.xutils.common.Callback;

public class AddressManager_model_impl extends BaseModel_impl implements AddressManager_model {

    @Override
    public void upUserNews(String accessToken, int id, String admin_address, String admin_name, String admin_tel, boolean isDefault, Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // HandleAddress takes name before address, so the interface's address, name, tel order is
        // rearranged here.
        baseHttp.HandleAddress(accessToken,id,admin_name,admin_address,admin_tel,isDefault,BaseCallback.Builder(httpstatus));
    }

    @Override
    public void onDeteleDatas(String access_token, int id,final Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        baseHttp.DeleteAddress(access_token, id, new BaseCallback() {
            @Override
            public void onSuccess(BaseResult result) {
                httpstatus.onSuccess(result);
            }

            @Override
            public void onError(BaseResult result) {
                httpstatus.onFailure(result);
            }

            // Cancellation and completion are ignored, so a cancelled delete never reaches
            // httpstatus.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 默认地址设置
     * @param accessToken
     * @param names
     * @param tells
     * @param addresss
     * @param ondefalt
     * @param id
     * @param httpstatus
     */
    @Override
    public void setDefault(String accessToken,String names,String tells,String addresss, boolean ondefalt,String id,Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // parseInt turns an id such as "12" into 12 and throws NumberFormatException for null or
        // non-numeric text before any request starts; tells and addresss are also swapped into
        // HandleAddress order.
        baseHttp.HandleAddress(accessToken,Integer.parseInt(id),names,addresss,tells,ondefalt,BaseCallback.Builder(httpstatus));
    }


}
