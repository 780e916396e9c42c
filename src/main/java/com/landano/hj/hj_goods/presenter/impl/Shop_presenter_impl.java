/*
 * Drives a shop page. onCreate reads the shop owner id from the given JSON, then requests that
 * owner's shop profile and first page of products, and pushes each result to Shop_view. Paging
 * state (page, count, hasmore) and an in-flight flag come from BasePresenterImpl. The products
 * gathered so far live in mJSONArray, which is also cached after each successful page. Following
 * or unfollowing posts a request and then reloads the profile so the follow state stays current.
 * The loader hides once both loads succeed, or through Failure on an error.
 */
package com.landano.hj.hj_goods.presenter.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.UserKey;
import com.landano.hj.bean.Users;
import com.landano.hj.hj_goods.model.Shop_model;
import com.landano.hj.hj_goods.model.impl.Shop_model_impl;
import com.landano.hj.hj_goods.presenter.Shop_presenter;
import com.landano.hj.hj_goods.view.Shop_view;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.task.HJCallback;
import com.landano.hj.utils.HJData;

public class Shop_presenter_impl extends BasePresenterImpl implements Shop_presenter {
    private Shop_view mView;
    private Shop_model mModel;
    /**
     * The same request object is sent on the first load and on each load-more, while page and
     * count travel as separate arguments.
     */
    private GetProductLists mGetProductLists;
    /**
     * Products gathered across pages. Its size sets the next page number in loadMoreList, so it
     * starts empty rather than null.
     */
    private JSONArray mJSONArray;
    /**
     * Owner of the shop being viewed, set in onCreate. Every request and the self-follow check use
     * it, so onCreate must run first.
     */
    private String user_id;
    /**
     * Follow state from the latest shop reply, which AttentionShop reads to choose its message.
     */
    private boolean isfocus;
    /**
     * Each flag is set true only in its own success callback and is never cleared in this class.
     */
    private boolean shopInfoLoaded = false;//数据是否初始化完成标志
    private boolean goodsLoaded = false;//数据是否初始化完成标志

    public Shop_presenter_impl(Shop_view mShop_view) {
        mView = mShop_view;
        mModel = new Shop_model_impl();
        mGetProductLists = new GetProductLists();
        // These query options are set once here and are not changed anywhere in this class.
        mGetProductLists.setWhich(2);
        mGetProductLists.setSort("desc");
        mJSONArray = new JSONArray();
    }

    @Override
    public void onCreate(JSONObject jsonObject) {
        // The owner id comes from the key hj_p_belongto and is stored before either request is
        // made.
        user_id = jsonObject.getString("hj_p_belongto");
        getShopInfo(user_id);
        mView.showLoadView();
        getGoodsLists(mGetProductLists);
    }

    @Override
    public void getShopInfo(String id) {
        UserKey userKey = HJApplication.getUserKey();
        // Without a login key no shop request is sent, so shopInfoLoaded stays false.
        if (userKey == null) {
            mView.showMsgs("您还没登录!");
        } else {
            mView.showLoadView();
            // The two requests reply through callbacks and may finish in either order, which is
            // why shopInfoLoaded and goodsLoaded exist.
            mModel.GetUserShop(userKey.getAccess_token(), id, new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    String data = result.getValues();
                    // A reply without values counts as an error: the error text is set, then
                    // Failure hides the loader and shows the error dialog.
                    if (data == null) {
                        mView.setErrorText("没找到产品~");
                        Failure();
                    } else {
                        shopInfoLoaded = true;
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        String hj_ui_headimg = jsonObject.getString("hj_ui_headimg");
                        // The role arrives as an integer and HJData.getRole turns it into the text
                        // shown.
                        String hj_ureg_role = HJData.getRole(jsonObject.getInteger("hj_ureg_role"));
                        String hj_ui_name = jsonObject.getString("hj_ui_name");
                        isfocus = jsonObject.getBoolean("isfocus");
                        String hj_ui_fanscount = jsonObject.getString("hj_ui_fanscount");
                        String hj_ureg_mobile = jsonObject.getString("hj_ureg_mobile");
                        mView.setShopInfo(hj_ui_headimg, hj_ureg_role, hj_ui_name, isfocus, hj_ui_fanscount, hj_ureg_mobile);

                        //当商品和店铺同时取到才消除loadView
                        if (shopInfoLoaded&&goodsLoaded){
                            mView.hideLoadView();
                        }
                        mView.hideLoadErrorDialog();
                    }
                }

                @Override
                public void onFailure(BaseResult result) {
                    mView.showMsgs("获取店铺信息失败!");
                    Failure();
                }
            });
        }
    }

    @Override
    public void getGoodsLists(GetProductLists getProductLists) {
        // isHttp guards against overlap: a call made while a product request is pending returns at
        // once, so a refresh or load-more is dropped, not queued.
        if (!isHttp()) {
            UserKey userKey = HJApplication.getUserKey();
            Users users = HJApplication.getUsers();
            if (userKey == null) {
                mView.showMsgs("您还没登录!");
                mView.hideLoadView();
                mView.closeSwipe();
            } else if (users == null) {
                mView.showMsgs("您还没通过审核!");
                mView.hideLoadView();
                mView.closeSwipe();
            } else {
                // Set before the request and cleared on every callback path below, including an
                // empty result. If it stayed set, all later loads would be blocked.
                setHttp(true);
                mModel.GetProductList(getProductLists, userKey.getAccess_token(), "user", user_id, getPage(), getCount(), new Httpstatus() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        String data = result.getValues();
                        JSONObject json = JSONObject.parseObject(data);
                        // A reply that yields no JSON object is handled like an empty list.
                        JSONArray list = json == null ? null : json.getJSONArray("list");
                        // An empty page goes down the error path, and hasmore and mJSONArray keep
                        // their old values.
                        if (list == null || list.size() == 0) {
                            Failure();
                            setHttp(false);
                        } else {
                            goodsLoaded = true;
                            // The server's hasmore decides whether loadMoreList will ask for
                            // another page.
                            setHasmore(json.getBoolean("hasmore"));
                            // Page 1 replaces the list and later pages append to it. For example,
                            // page 2 with 10 items after 10 already held leaves 20. A page below 1
                            // leaves the list unchanged, but it is still sent to the view.
                            if (getPage() == 1) {
                                //第一次或刷新
                                mJSONArray = list;
                            } else if (getPage() >= 2) {
                                //分页应添加
                                mJSONArray.addAll(list);
                            }
                            mView.setGoodsList(mJSONArray);
                            //当商品和店铺同时取到才消除loadView
                            if (shopInfoLoaded&&goodsLoaded){
                                mView.hideLoadView();
                            }
                            mView.hideLoadErrorDialog();
                            mView.closeSwipe();
                            setHttp(false);
                            // The whole list gathered so far is cached under MyGetProductList, not
                            // just this page, and both cache callbacks ignore the outcome.
                            String caches=mJSONArray.toJSONString();
                            mModel.setCache("MyGetProductList", caches, new HJCallback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onFailure() {
                                }
                            });
                        }
                    }
                    @Override
                    public void onFailure(BaseResult result) {
                        mView.showMsgs("连接超时~");
                        Failure();
                        setHttp(false);
                    }
                });
            }
        }
    }

    /**
     * Toggles following with the same FocusOnShop call either way. Checks run in order: login key,
     * approved user, then not the shop owner.
     */
    @Override
    public void AttentionShop() {
        UserKey userKey = HJApplication.getUserKey();
        Users users = HJApplication.getUsers();
        if (userKey == null) {
            mView.showMsgs("您还没登录!");
            mView.hideLoadView();
            mView.closeSwipe();
        } else if (users == null) {
            mView.showMsgs("您还没通过审核!");
            mView.hideLoadView();
            mView.closeSwipe();
        }else if(users.getUser_id().equals(user_id)){
            mView.showMsgs("您不能关注自己!");
            mView.hideLoadView();
            mView.closeSwipe();
        } else {
            mView.showLoadView(0.0f);
            mModel.FocusOnShop(userKey.getAccess_token(), user_id, new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    // The message depends on isfocus as it was loaded before this request.
                    if (isfocus) {
                        mView.showMsgs("取消关注成功!");
                        // Reloads the shop info so isfocus and the fan count match the new state,
                        // and the next toggle relies on that.
                        getShopInfo(user_id);
                    } else {
                        mView.showMsgs("关注成功!");
                        getShopInfo(user_id);
                    }
                    mView.hideLoadView();
                    mView.hideLoadErrorDialog();
                    //发送广播通知聊天群组列表刷新
                    mView.sendBroadCastToIMGroupListFrag();
                }

                @Override
                public void onFailure(BaseResult result) {
                    mView.showMsgs("关注失败!");
                    Failure();
                }
            });
        }
    }

    /**
     * The next page is worked out from the items held. With count 10 and 25 items, 25/10 gives 2
     * by integer division, so page becomes 3. Nothing happens while a request is in flight.
     */
    @Override
    public void loadMoreList() {
        if (!isHttp()) {
            if (!isHasmore()) {
                mView.showMsgs("没有更多的数据了！");
            } else {
                setPage(mJSONArray.size()/getCount());
                setPage(getPage() + 1);
                //翻页加载数据
                getGoodsLists(mGetProductLists);
            }
        }
    }

    /**
     * Shared error path. Callers clear the in-flight flag themselves where it applies.
     */
    private void Failure() {
        mView.hideLoadView();
        mView.showLoadErrorDialog();
    }
}
