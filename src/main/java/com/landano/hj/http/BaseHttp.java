/*
 * Declares every server call. BaseHttpimpl turns each one into a single POST whose envelope
 * carries a key, the function name and a model of the arguments. Methods with an access_token
 * parameter send that token as the key. The rest either send "" (login, register, verification
 * code) or read the current session's token when the request is built. Results arrive only through
 * the BaseCallback, never as return values.
 */
package com.landano.hj.http;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.http.bean.LoginShares;
import com.landano.hj.http.bean.OrderParams;
import com.landano.hj.http.bean.Registers;
import com.landano.hj.http.bean.UpdateProducts;
import com.landano.hj.http.bean.productAdds;

/**
 * 服务器接口，方法名即请求的 whichFunc（postOrder 为 "OrderAdd"）。
 */
public interface BaseHttp {

    /*账号*/
    void LoginShare(LoginShares loginShares, BaseCallback callback);

    /**
     * Sends the same function as the bean form, but the password goes out exactly as given, so it
     * must already be hashed the way LoginShares hashes it.
     */
    void LoginShare(String account, String password, BaseCallback callback);

    void Register(Registers registers, BaseCallback callback);

    /**
     * Sends an empty key, so it can run before registration or login.
     */
    void SendVCode(String mobile, BaseCallback callback);

    void UserForgotPwd(String vcode, String mobile, String newpassword, BaseCallback callback);

    void ModifyUserPwd(String oldpassword, String newpassword, String access_token, BaseCallback callback);

    void UpdateUserMobile(String oldmobile, String newmobile, String vcode, String access_token, BaseCallback callback);

    // 第二个参数是 user_id
    void HandleUser(String hj_ui_name, String user_id, BaseCallback callback);

    void GetUserShop(String access_token, String user_id, BaseCallback callback);

    /**
     * Sends an empty model, so the token is the only input.
     */
    void GetUserChildByUserId(String access_token, BaseCallback callback);

    void ModifyUChildPwd(String access_token, String hj_uchild_name, String oldpassword, String newpassword, BaseCallback callback);

    /*收货地址*/
    void GetUserAddressList(String access_token, int page, int count, BaseCallback callback);

    // useraddress_id 为 0 时新建
    void HandleAddress(String access_token, int useraddress_id, String hj_ua_name, String hj_ua_address, String hj_ua_mobile, boolean hj_ua_isdefault, BaseCallback callback);

    void DeleteAddress(String access_token, int useraddress_id, BaseCallback callback);

    /*分类与属性*/
    void GetCategory(String access_token, BaseCallback callback);

    void GetPropertyType(String access_token, BaseCallback callback);

    /*商品*/
    void GetProductList(GetProductLists getProductLists, String access_token, String type, String user_id, int page, int count, BaseCallback callback);

    void GetProductDetail(String access_token, String product_id, BaseCallback callback);

    /**
     * Has no token parameter; the implementation uses the logged-in session's token, or "" when no
     * user is logged in.
     */
    void productAdd(productAdds productAdd, BaseCallback callback);

    /**
     * product_id is added into the serialized UpdateProducts model and replaces any field of that
     * name.
     */
    void UpdateProduct(String access_token, String product_id, UpdateProducts updateProducts, BaseCallback callback);

    void DeleteProduct(String access_token, String product_id, BaseCallback callback);

    void SetProductSell(String access_token, String product_id, BaseCallback callback);

    void CollectProduct(String access_token, String product_id, BaseCallback callback);

    void FocusOnShop(String access_token, String user_id, BaseCallback callback);

    /*找货*/
    void GetLookForList(String access_token, String type, String page, String count, BaseCallback callback);

    // 第一个参数是查看者的 user_id
    void GetLookForDetail(String user_id, String lookfor_id, BaseCallback callback);

    // 第二个参数是 user_id
    void LookFor(String access_token, String user_id, String hj_l_desc, JSONArray hj_l_img, BaseCallback callback);

    /**
     * product_ids travels as a JSON array inside the model.
     */
    void ResponseLookFor(String access_token, JSONArray product_ids, String lookfor_id, BaseCallback callback);

    void HandleResponse(String access_token, String lookfor_id, String response_id, String type, BaseCallback callback);

    void CloseLookFor(String access_token, String lookfor_id, BaseCallback callback);

    /*图片、反馈、首页*/
    void ImageUpload(JSONArray imgs, BaseCallback callback);

    /**
     * Same function as the short form, with type and user_id added to the model; the short form
     * leaves both keys out entirely.
     */
    void ImageUpload(JSONArray imgs, String type, String user_id, BaseCallback callback);

    void FeedBack(String access_token, String hj_fm_content, JSONArray hj_fm_img, BaseCallback callback);

    /**
     * Like GetBottomPicture, it sends an empty model under the current session token, or "" when
     * nobody is logged in.
     */
    void GetTopPicture(BaseCallback callback);

    void GetBottomPicture(BaseCallback callback);

    /*订单*/
    void postOrder(OrderParams orderParams, BaseCallback callback);

    // payway：1 支付宝，2 微信
    void getPayInfo(String access_token, String order_id, int payway, BaseCallback callback);

    /*即时通讯*/
    void GetMailListFriend(String access_token, JSONArray mobiles, BaseCallback callback);

    void GetFocusShopList(String access_token, BaseCallback callback);
}
