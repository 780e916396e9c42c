/*
 * Loads the full look-for list page by page through the model, hands it to the view, and writes
 * the merged list to a local cache. onCreate first shows any cached list, then always requests the
 * first page. loadMoreList works out the next page from how many rows are held. A busy flag from
 * the base class (isHttp/setHttp) lets only one request run at a time, and every way out of a
 * request clears it, or later calls would be ignored. mJSONArray holds every page received so far.
 */
package com.landano.hj.hj_goods.presenter.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.UserKey;
import com.landano.hj.db.CacheTab;
import com.landano.hj.db.DBCallback;
import com.landano.hj.hj_goods.model.AllFind_model;
import com.landano.hj.hj_goods.model.impl.AllFind_model_impl;
import com.landano.hj.hj_goods.presenter.AllFind_presenter;
import com.landano.hj.hj_goods.view.AllFind_view;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.task.HJCallback;

import org.xutils.common.util.LogUtil;

public class AllFind_presenter_impl extends BasePresenterImpl implements AllFind_presenter {

    private AllFind_view mView;
    private AllFind_model mModel;
    /**
     * Rows from all pages loaded so far; null until the first non-empty response, which the
     * error-dialog and loadMoreList checks rely on.
     */
    private JSONArray mJSONArray;

    public AllFind_presenter_impl(AllFind_view view) {
        mView = view;
        mModel = new AllFind_model_impl();


    }

    @Override
    public void onCreate() {//缓存STR
        // The cached list is shown at once and the network request follows in both branches, so
        // the cache only fills the screen until fresh data arrives.
        mModel.getLookForListCache(new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab result) {
                String data = result.getJson();
                JSONArray jsonArray = JSON.parseArray(data);
                mView.setListData(jsonArray);
                getLookForList();
            }

            @Override
            public void onFailure() {
                mView.showLoadView();
                getLookForList();
            }
        });
    }



    @Override
    public void getLookForList() {
        // Calls made while a request runs return silently; the flag is set before the login check,
        // so the not-logged-in branch has to clear it too.
        if (!isHttp()) {                    setHttp(true);
            UserKey key= HJApplication.getUserKey();
            if(key!=null){
            // Page and count are sent to the server as strings, with "ALL" as a fixed filter
            // value.
            mModel.getLookForList(
                    key.getAccess_token(),
                "ALL",

                    getPage()+"",
                    getCount()+"",
                    new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    String data = result.getValues();
                    JSONObject json = JSONObject.parseObject(data);
                    JSONArray list = json == null ? null : json.getJSONArray("list");
                    // An empty or missing list ends the request through Failure without touching
                    // mJSONArray, so rows already shown stay on screen.
                    if (list == null || list.size() == 0) {
                        mView.showMsgs("没有更多的数据了！");
                        Failure();
                    } else {
                        setHasmore(json.getBoolean("hasmore"));
                        // Page 1 replaces the held rows and any later page appends to them, so the
                        // view always receives the whole accumulated list.
                        if (getPage() == 1) {
                            mJSONArray = list;
                        }else if (getPage() >= 2) {
                            mJSONArray.addAll(list);
                        }
                        mView.setListData(mJSONArray);
                        mView.hideLoadView();
                        mView.hideLoadErrorDialog();
                        mView.closeSwipe();
                        //本地数据库缓存
                        String caches=mJSONArray.toJSONString();

                        // The whole accumulated list, not just this page, goes into the cache that
                        // onCreate reads back.
                        mModel.setLookForListCache(caches, new HJCallback() { @Override public void onSuccess() { LogUtil.i("添加getLookForList缓存成功"); }
                            @Override
                            public void onFailure() {LogUtil.i("添加getLookForList缓存失败");}});
                        setHttp(false);
                    }
                }

                @Override
                public void onFailure(BaseResult result) {
                    mView.showMsgs("请求失败！"+result.getErrmsg());
                    Failure();
                }
            });
        }
            else {        mView.hideLoadView();
                mView.closeSwipe();
                mView.showMsgs("您还没登录!");
                // The error dialog appears only when nothing at all is displayed, neither fetched
                // nor cached rows.
                if (mJSONArray == null && mView.getListData() == null) {
                    mView.showLoadErrorDialog();    //错误对话框
                }
                setHttp(false);
            }
        }
    }

    @Override
    public void loadMoreList() {
        if (!isHttp()) {
            if (mJSONArray != null) {
                if (!isHasmore()) {
                    mView.showMsgs("没有更多的数据了！");
                } else {
                    // The page is recomputed from the row count instead of being incremented: with
                    // 20 rows held and a count of 10, 20/10 gives 2, so page 3 is requested.
                    setPage(mJSONArray.size() / getCount());
                    setPage(getPage() + 1);
                    getLookForList();
                }
            } else {
                // A null list means the first load has not finished, so the user is asked to wait
                // instead of paging.
                mView.showMsgs("加载中，请稍等..");
            }
        }

    }

    /**
     * Shared ending for failed or empty requests: stops the refresh and loading indicators, shows
     * the error dialog only when nothing is displayed, and clears the busy flag.
     */
    private void Failure() {
        mView.closeSwipe();
        mView.hideLoadView();
        if (mJSONArray == null && mView.getListData() == null) {
            mView.showLoadErrorDialog();    //错误对话框
        }
        setHttp(false);
    }
}
