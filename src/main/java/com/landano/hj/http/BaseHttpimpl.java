/*
 * Implements BaseHttp by posting JSON to BASE + "/api" through the xUtils HTTP client. Each public
 * method builds a model, either from key/value pairs via model() or from a bean that fastjson
 * turns into a JSONObject, and hands it to post(), which wraps it in the key/whichFunc/model
 * envelope. postOrder is the exception: it sends its bean as the whole body. send() parses the
 * reply into a BaseResult and routes it by its succeed flag. Instances hold no fields; the token
 * comes from the caller or from sessionKey() at call time, and BASE is a mutable static read on
 * every request.
 */
package com.landano.hj.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.http.bean.LoginShares;
import com.landano.hj.http.bean.OrderParams;
import com.landano.hj.http.bean.Registers;
import com.landano.hj.http.bean.UpdateProducts;
import com.landano.hj.http.bean.productAdds;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 所有请求：POST BASE/api，JSON 体 {"key": 令牌或 "", "whichFunc": 方法名, "model": {...}}。
 * 每次调用新建实例，不保存状态。
 */
public class BaseHttpimpl implements BaseHttp {

    /** 服务器地址，唯一的设置（可用系统属性 hj.server 指向本机的其他端口） */
    public static String BASE = System.getProperty("hj.server", "http://127.0.0.1:8765");

    @Override
    public void LoginShare(LoginShares loginShares, BaseCallback callback) {
        // fastjson serializes the bean through its getters, so the model carries hj_ureg_mobile
        // and the already hashed hj_ureg_password. The key is "" because no token exists before
        // login.
        post("", "LoginShare", JSON.toJSON(loginShares), callback);
    }

    // password 已是 MD5
    @Override
    public void LoginShare(String account, String password, BaseCallback callback) {
        // Uses the same whichFunc as the bean overload but does no hashing here, so the two paths
        // send the same value only if the caller hashed the password first.
        post("", "LoginShare", model("hj_ureg_mobile", account, "hj_ureg_password", password), callback);
    }

    @Override
    public void Register(Registers registers, BaseCallback callback) {
        // The Registers bean hashes its own password, so the stored value matches what LoginShares
        // later sends for the same plain password.
        post("", "Register", JSON.toJSON(registers), callback);
    }

    @Override
    public void SendVCode(String mobile, BaseCallback callback) {
        post("", "SendVCode", model("hj_ureg_mobile", mobile), callback);
    }

    @Override
    public void UserForgotPwd(String vcode, String mobile, String newpassword, BaseCallback callback) {
        post("", "UserForgotPwd", model("vcode", vcode, "hj_ureg_mobile", mobile, "newpassword", newpassword), callback);
    }

    @Override
    public void ModifyUserPwd(String oldpassword, String newpassword, String access_token, BaseCallback callback) {
        post(access_token, "ModifyUserPwd", model("oldpassword", oldpassword, "newpassword", newpassword), callback);
    }

    @Override
    public void UpdateUserMobile(String oldmobile, String newmobile, String vcode, String access_token, BaseCallback callback) {
        post(access_token, "UpdateUserMobile", model("oldmobile", oldmobile, "newmobile", newmobile, "vcode", vcode), callback);
    }

    @Override
    public void HandleUser(String hj_ui_name, String user_id, BaseCallback callback) {
        // Unlike most calls, the key comes from sessionKey() rather than a parameter, so with no
        // logged-in user it is "".
        post(sessionKey(), "HandleUser", model("user_id", user_id, "hj_ui_name", hj_ui_name), callback);
    }

    @Override
    public void GetUserShop(String access_token, String user_id, BaseCallback callback) {
        post(access_token, "GetUserShop", model("user_id", user_id), callback);
    }

    @Override
    public void GetUserChildByUserId(String access_token, BaseCallback callback) {
        post(access_token, "GetUserChildByUserId", model(), callback);
    }

    @Override
    public void ModifyUChildPwd(String access_token, String hj_uchild_name, String oldpassword, String newpassword, BaseCallback callback) {
        post(access_token, "ModifyUChildPwd", model("hj_uchild_name", hj_uchild_name, "oldpassword", oldpassword, "newpassword", newpassword), callback);
    }

    @Override
    public void GetUserAddressList(String access_token, int page, int count, BaseCallback callback) {
        // page and count are ints and go out as JSON numbers. GetLookForList passes Strings, which
        // go out as JSON strings, for example 1 versus "1".
        post(access_token, "GetUserAddressList", model("page", page, "count", count), callback);
    }

    @Override
    public void HandleAddress(String access_token, int useraddress_id, String hj_ua_name, String hj_ua_address, String hj_ua_mobile, boolean hj_ua_isdefault, BaseCallback callback) {
        // hj_ua_isdefault is written as a JSON boolean, not as text.
        post(access_token, "HandleAddress", model("useraddress_id", useraddress_id, "hj_ua_name", hj_ua_name,
                "hj_ua_address", hj_ua_address, "hj_ua_mobile", hj_ua_mobile, "hj_ua_isdefault", hj_ua_isdefault), callback);
    }

    @Override
    public void DeleteAddress(String access_token, int useraddress_id, BaseCallback callback) {
        post(access_token, "DeleteAddress", model("useraddress_id", useraddress_id), callback);
    }

    @Override
    public void GetCategory(String access_token, BaseCallback callback) {
        post(access_token, "GetCategory", model(), callback);
    }

    @Override
    public void GetPropertyType(String access_token, BaseCallback callback) {
        post(access_token, "GetPropertyType", model(), callback);
    }

    @Override
    public void GetProductList(GetProductLists getProductLists, String access_token, String type, String user_id, int page, int count, BaseCallback callback) {
        // The cast holds because fastjson turns a bean into a JSONObject. getProductLists must not
        // be null, since JSON.toJSON(null) yields null and the first put would then throw. The
        // puts below overwrite any bean fields with the same names.
        JSONObject model = (JSONObject) JSON.toJSON(getProductLists);
        model.put("type", type);
        model.put("user_id", user_id);
        model.put("page", page);
        model.put("count", count);
        post(access_token, "GetProductList", model, callback);
    }

    @Override
    public void GetProductDetail(String access_token, String product_id, BaseCallback callback) {
        post(access_token, "GetProductDetail", model("product_id", product_id), callback);
    }

    @Override
    public void productAdd(productAdds productAdd, BaseCallback callback) {
        post(sessionKey(), "productAdd", JSON.toJSON(productAdd), callback);
    }

    @Override
    public void UpdateProduct(String access_token, String product_id, UpdateProducts updateProducts, BaseCallback callback) {
        JSONObject model = (JSONObject) JSON.toJSON(updateProducts);
        // Added after serialization, so it replaces any same-named field coming from
        // UpdateProducts.
        model.put("product_id", product_id);
        post(access_token, "UpdateProduct", model, callback);
    }

    @Override
    public void DeleteProduct(String access_token, String product_id, BaseCallback callback) {
        post(access_token, "DeleteProduct", model("product_id", product_id), callback);
    }

    @Override
    public void SetProductSell(String access_token, String product_id, BaseCallback callback) {
        post(access_token, "SetProductSell", model("product_id", product_id), callback);
    }

    @Override
    public void CollectProduct(String access_token, String product_id, BaseCallback callback) {
        post(access_token, "CollectProduct", model("product_id", product_id), callback);
    }

    @Override
    public void FocusOnShop(String access_token, String user_id, BaseCallback callback) {
        post(access_token, "FocusOnShop", model("user_id", user_id), callback);
    }

    @Override
    public void GetLookForList(String access_token, String type, String page, String count, BaseCallback callback) {
        post(access_token, "GetLookForList", model("type", type, "page", page, "count", count), callback);
    }

    @Override
    public void GetLookForDetail(String user_id, String lookfor_id, BaseCallback callback) {
        post(sessionKey(), "GetLookForDetail", model("user_id", user_id, "lookfor_id", lookfor_id), callback);
    }

    @Override
    public void LookFor(String access_token, String user_id, String hj_l_desc, JSONArray hj_l_img, BaseCallback callback) {
        post(access_token, "LookFor", model("user_id", user_id, "hj_l_desc", hj_l_desc, "hj_l_img", hj_l_img), callback);
    }

    @Override
    public void ResponseLookFor(String access_token, JSONArray product_ids, String lookfor_id, BaseCallback callback) {
        post(access_token, "ResponseLookFor", model("product_ids", product_ids, "lookfor_id", lookfor_id), callback);
    }

    @Override
    public void HandleResponse(String access_token, String lookfor_id, String response_id, String type, BaseCallback callback) {
        post(access_token, "HandleResponse", model("lookfor_id", lookfor_id, "response_id", response_id, "type", type), callback);
    }

    @Override
    public void CloseLookFor(String access_token, String lookfor_id, BaseCallback callback) {
        post(access_token, "CloseLookFor", model("lookfor_id", lookfor_id), callback);
    }

    @Override
    public void ImageUpload(JSONArray imgs, BaseCallback callback) {
        post(sessionKey(), "ImageUpload", model("imgs", imgs), callback);
    }

    @Override
    public void ImageUpload(JSONArray imgs, String type, String user_id, BaseCallback callback) {
        post(sessionKey(), "ImageUpload", model("imgs", imgs, "type", type, "user_id", user_id), callback);
    }

    /**
     * 同步上传（工作线程调用），应答 "valuse" 里是图片编码
     */
    public BaseResult SyncImageUpload(JSONArray imgs, String type, String user_id) throws Throwable {
        // postSync blocks until the reply arrives and throws on transport failure. The reply is
        // parsed, but succeed is not checked here, so the caller must test getSucceed before
        // reading getValues.
        String raw = x.http().postSync(params(sessionKey(), "ImageUpload", model("imgs", imgs, "type", type, "user_id", user_id)), String.class);
        return BaseResult.parse(raw);
    }

    @Override
    public void FeedBack(String access_token, String hj_fm_content, JSONArray hj_fm_img, BaseCallback callback) {
        post(access_token, "FeedBack", model("hj_fm_content", hj_fm_content, "hj_fm_img", hj_fm_img), callback);
    }

    @Override
    public void GetTopPicture(BaseCallback callback) {
        post(sessionKey(), "GetTopPicture", model(), callback);
    }

    @Override
    public void GetBottomPicture(BaseCallback callback) {
        post(sessionKey(), "GetBottomPicture", model(), callback);
    }

    // 请求体就是 OrderParams 本身（key、whichFunc "OrderAdd"、model）
    @Override
    public void postOrder(OrderParams orderParams, BaseCallback callback) {
        // The bean is the full body, so whatever key and whichFunc it holds are sent as they are.
        // Neither params() nor sessionKey() is involved, and a null key is not replaced by "".
        send(request(JSON.toJSONString(orderParams)), callback);
    }

    @Override
    public void getPayInfo(String access_token, String order_id, int payway, BaseCallback callback) {
        post(access_token, "getPayInfo", model("order_id", order_id, "payway", payway), callback);
    }

    @Override
    public void GetMailListFriend(String access_token, JSONArray mobiles, BaseCallback callback) {
        post(access_token, "GetMailListFriend", model("mobiles", mobiles), callback);
    }

    @Override
    public void GetFocusShopList(String access_token, BaseCallback callback) {
        post(access_token, "GetFocusShopList", model(), callback);
    }

    // 当前登录令牌，未登录为 ""
    private static String sessionKey() {
        // Reads HJApplication's user key on every call, so a login or logout takes effect on the
        // next request. If the key object holds a null token, params() still turns it into "".
        return HJApplication.getUserKey() == null ? "" : HJApplication.getUserKey().getAccess_token();
    }

    // 键值对依次排列；值为 null 的键不发送
    private static JSONObject model(Object... keyValues) {
        // Arguments must alternate a String key and its value. A non-String key throws
        // ClassCastException, and an odd count throws ArrayIndexOutOfBoundsException on the last
        // key. A repeated key overwrites the earlier value, and no arguments gives {}.
        JSONObject model = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            model.put((String) keyValues[i], keyValues[i + 1]);
        }
        return model;
    }

    private static RequestParams params(String key, String whichFunc, Object model) {
        JSONObject body = new JSONObject();
        // Keeps the key field present, and always a string, even when the caller passes a null
        // token.
        body.put("key", key == null ? "" : key);
        body.put("whichFunc", whichFunc);
        // model may be a JSONObject built here or a fastjson-converted bean; either way it is
        // nested as the envelope's "model" object.
        body.put("model", model);
        return request(body.toJSONString());
    }

    private static RequestParams request(String json) {
        // BASE is concatenated fresh on each request, so changing it redirects all later requests,
        // including SyncImageUpload.
        RequestParams params = new RequestParams(BASE + "/api");
        // Marks the body as JSON content, so the envelope is posted as one JSON text rather than
        // as form fields.
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        return params;
    }

    private static void post(String key, String whichFunc, Object model, BaseCallback callback) {
        send(params(key, whichFunc, model), callback);
    }

    // succeed 决定 onSuccess 或 onError，之后 onFinished
    private static void send(RequestParams params, final BaseCallback callback) {
        // Returns at once; the reply arrives as a String in this anonymous callback, which adapts
        // xUtils events to BaseCallback.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String raw) {
                BaseResult result = BaseResult.parse(raw);
                // getBooleanValue yields false when succeed is missing, so such replies go to
                // onError too. Either way the parsed result is passed on, so getErrmsg and
                // getError work for the caller. Example: {"succeed":false,"errmsg":"X"} reaches
                // onError with getErrmsg() returning "X".
                if (result.getSucceed()) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // No reply exists here, so the result carries only the exception message, an empty
                // json and succeed false.
                callback.onError(BaseResult.fail(ex));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Passed straight on; the Builder callbacks ignore it.
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                // Forwarded after whichever of the callbacks above fired.
                callback.onFinished();
            }
        });
    }
}
