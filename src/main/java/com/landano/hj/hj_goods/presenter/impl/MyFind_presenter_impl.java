/*
 * Shows the current user's own look-for postings as a paged list, backed by a local cache.
 * onCreate reads the cache first: a hit is shown at once and a miss shows the loading view, and
 * either way a network load follows. getMyLookForList fetches the page held in the inherited
 * paging state, replacing the held array on page 1 and appending to it from page 2. It then writes
 * the whole accumulated array back to the cache. loadMoreList works out the next page from the
 * held array size, and the inherited http flag blocks overlapping loads.
 */
package com.landano.hj.hj_goods.presenter.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.db.CacheTab;
import com.landano.hj.db.DBCallback;
import com.landano.hj.hj_goods.model.MyFind_model;
import com.landano.hj.hj_goods.model.impl.MyFind_model_impl;
import com.landano.hj.hj_goods.presenter.MyFind_presenter;
import com.landano.hj.hj_goods.view.MyFind_view;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.task.HJCallback;

import org.xutils.common.util.LogUtil;

public class MyFind_presenter_impl extends BasePresenterImpl implements MyFind_presenter {
    private MyFind_model mModel;
    private MyFind_view mView;
    /**
     * The accumulated list across all loaded pages. It stays null until the first non-empty page
     * arrives, which loadMoreList relies on.
     */
    private JSONArray mJSONArray;

    public MyFind_presenter_impl(MyFind_view mView) {
        this.mView = mView;
        mModel = new MyFind_model_impl();
    }


    @Override
    public void onCreate() {
        mModel.getMyLookForListCache(new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab cache) {
                String data = cache.getJson();
                // The cached JSON is shown before the network call so the list is not blank while
                // loading.
                JSONArray jsonArray = JSON.parseArray(data);
                mView.setListData(jsonArray);
                getMyLookForList();
            }

            @Override
            public void onFailure() {
                mView.showLoadView();
                getMyLookForList();
            }
        });

    }

    @Override
    public void getMyLookForList() {
        if (!isHttp()) {
            setHttp(true);
            // Both the user and the user key must be present. Otherwise the not-logged-in branch
            // below runs and clears the flag itself.
            if (HJApplication.getUsers() != null && HJApplication.getUserKey() != null) {
                // Requests the SELF scope, with page and count sent as strings.
                mModel.getMyLookForList(HJApplication.getUserKey().getAccess_token(), "SELF", "" + getPage(), "" + getCount(), new Httpstatus() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        String data = result.getValues();
                        JSONObject json = JSONObject.parseObject(data);
                        JSONArray list=json == null ? null : json.getJSONArray("list");
                        // An empty page, or a success without a list, goes through Failure() even
                        // past page 1. The list already shown stays, and the error dialog appears
                        // only when nothing is shown.
                        if (list == null || list.size() == 0) {
                            mView.setErrorText("您还没有发布过找货信息~");
                            Failure();
                        } else {
                            // The server's hasmore value decides whether loadMoreList will request
                            // another page.
                            setHasmore(json.getBoolean("hasmore"));
                            if (getPage() == 1) {
                                mJSONArray = list;
                            } else if (getPage() >= 2) {
                                mJSONArray.addAll(list);
                            }
                            mView.setListData(mJSONArray);
                            mView.hideLoadView();
                            mView.hideLoadErrorDialog();
                            mView.closeSwipe();

                            //添加缓存
                            String caches = mJSONArray.toJSONString();
                            // The cache gets the merged list of all pages, so a later cache hit
                            // restores everything loaded so far. The outcome is only logged.
                            mModel.setMyLookForListCache(caches, new HJCallback() {
                                @Override
                                public void onSuccess() {
                                    LogUtil.i("添加getMyLookForList缓存成功");
                                }

                                @Override
                                public void onFailure() {
                                    LogUtil.i("添加getMyLookForList缓存失败");
                                }
                            });
                            setHttp(false);
                        }
                    }

                    @Override
                    public void onFailure(BaseResult result) {
                        mView.showMsgs(result.getError());
                        Failure();
                    }
                });
            } else {
                mView.hideLoadView();
                mView.closeSwipe();
                mView.showMsgs("您还没登录!");
                // The error dialog appears only if nothing is shown, either held here or already
                // in the view.
                if (mJSONArray == null && mView.getListData() == null) {
                    mView.showLoadErrorDialog();
                }
                setHttp(false);
            }

        }
    }

    /**
     * Shared cleanup for empty or failed loads. It keeps any visible list and clears the flag.
     */
    private void Failure() {
        mView.hideLoadView();
        if (mJSONArray == null && mView.getListData() == null) {
            mView.showLoadErrorDialog();
        }
        mView.closeSwipe();
        setHttp(false);
    }


    @Override
    public void loadMoreList() {
        if (!isHttp()) {
            if (mJSONArray != null) {
                if (isHasmore()) {
                    // The next page is derived from the held size rather than the stored page:
                    // with count 10 and 20 items, 20 / 10 gives 2, and adding 1 gives page 3.
                    setPage(mJSONArray.size() / getCount());
                    setPage(getPage() + 1);
                    getMyLookForList();
                } else {
                    mView.showMsgs("没有更多的数据了！");
                }
            } else {
                // A null array means the first load has not returned yet.
                mView.showMsgs("加载中，请稍等..");
            }
        }
    }

}
