/*
 * Drives the home screen's category pager, bottom picture strip and top banner by showing cached
 * JSON first and then refreshing each one from the network. onCreate looks up three cache keys
 * through the model. A hit renders the stored text and starts the matching network request. A miss
 * for categories falls back to a bundled asset, and a miss for either picture goes straight to the
 * network. Each non-null network reply is rendered and then written back under the same key, so
 * the next onCreate can render it at once. All drawing goes through the view interface, and the
 * Activity is kept to reach its assets.
 */
package com.landano.hj.hj_index.presenter.impl;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.db.CacheTab;
import com.landano.hj.db.DBCallback;
import com.landano.hj.hj_index.model.IndexFragment_model;
import com.landano.hj.hj_index.model.impl.IndexFragment_model_impl;
import com.landano.hj.hj_index.presenter.IndexFragment_presenter;
import com.landano.hj.hj_index.view.IndexFragment_view;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.task.HJCallback;
import com.landano.hj.utils.HJData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xutils.common.util.LogUtil;

/**
 * <b>功能描述：</b>
 * <p>首页</p>
 */

public class IndexFragment_presenter_impl extends BasePresenterImpl implements IndexFragment_presenter {

    /**
     * The model serves both the local cache table and the HTTP calls; it is created in the
     * constructor, so each presenter has its own instance.
     */
    private IndexFragment_model mModel;
    private IndexFragment_view mView;
    /**
     * Used only to open the bundled category asset when the cache has no entry.
     */
    private Activity mActivity;

    public IndexFragment_presenter_impl(IndexFragment_view mIndexFragment_view, Activity activity) {
        mView = mIndexFragment_view;
        mModel = new IndexFragment_model_impl();
        mActivity = activity;
    }


    @Override
    public void onCreate() {
        // A cache hit renders the stored categories at once, then getCategory refreshes them; the
        // fresh reply goes through getJson again and replaces the pager data.
        mModel.getCache("GetCategory", new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab cache) {
                getJson(cache.getJson());
                getCategory();
            }

            @Override
            public void onFailure() {
                // The loading view stays up until getJson hides it after parsing the asset text.
                mView.showLoadView();
                StringBuilder stringBuilder = new StringBuilder();
                // No cached categories: fall back to the bundled asset
                InputStream inputStream = null;
                try{
                    AssetManager assetManager = mActivity.getAssets();
                    assetManager.list("");
                    inputStream = assetManager.open("GetCategory");
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bf = new BufferedReader(inputStreamReader);
                    String line;
                    // readLine drops line breaks, so the lines are joined into one continuous
                    // string before parsing.
                    while((line=bf.readLine())!=null){
                        stringBuilder.append(line);
                    }
                }catch(IOException e){
                    e.printStackTrace();
                }finally{
                    // Closing the stream releases the asset under both readers.
                    if(inputStream!=null){
                        try{
                            inputStream.close();
                        }catch(IOException e){
                            e.printStackTrace();
                        }
                    }
                }
                getJson(stringBuilder.toString());

            }
        });

        // Bottom pictures are cached as a bare JSON array; its size sets the number of indicator
        // dots before the images are loaded.
        mModel.getCache("GetBottomPicture", new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab cache) {
                JSONArray jsonArray1 = JSONArray.parseArray(cache.getJson());
                mView.setBottomPoint(jsonArray1.size());
                mView.LoadBottomImage(jsonArray1);
                getIndexBottomImage();
            }
            @Override
            public void onFailure() {
                getIndexBottomImage();
            }
        });
        mModel.getCache("GetTopPicture", new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab cache) {
                // A cached top picture restores only the banner fields of hj_pt_pic; the advertise
                // text list is set only when getIndexImage gets a reply.
                JSONObject jsonObject = JSONObject.parseObject(cache.getJson());
                JSONObject jsonObject1 = jsonObject.getJSONObject("hj_pt_pic");

                String code = jsonObject1.getString("code");
                String flag = jsonObject1.getString("flag");
                String linkurl = jsonObject1.getString("linkurl");
                String title = jsonObject1.getString("title");
                mView.LoadTopImage(code, flag, linkurl, title);
                getIndexImage();
            }

            @Override
            public void onFailure() {
                getIndexImage();
            }
        });
    }

    @Override
    public void getCategory() {
        // Without a user key no request is made and the loading view is just hidden, leaving
        // whatever getJson has already drawn.
        if (HJApplication.getUserKey() != null) {
            mModel.getCategory(HJApplication.getUserKey().getAccess_token(), new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    String data = result.getValues();
                    if (data == null) {
                        mView.showMsgs("获取分类失败");
                        Failure();
                    } else {
                        // The cache write and the rendering are independent: getJson runs without
                        // waiting for the write callback, whose outcome is only logged.
                        mModel.setCache("GetCategory", data, new HJCallback() {
                            @Override
                            public void onSuccess() {
                                LogUtil.i("添加GetCategory缓存成功");
                            }

                            @Override
                            public void onFailure() {
                                LogUtil.i("添加GetCategory缓存失败");
                            }
                        });
                        getJson(data);
                    }

                }

                @Override
                public void onFailure(BaseResult result) {
                    mView.showMsgs("获取分类失败" + result.getError());
                    // Both a null payload and a failed request end in the same error path.
                    Failure();
                }
            });
        } else {
            mView.hideLoadView();
        }
    }

    /**
     * Shared error path: it stops the pull-to-refresh spinner, shows the load error dialog and
     * removes the loading view.
     */
    private void Failure() {
        mView.closeSwipe();
        mView.showLoadErrorDialog();
        mView.hideLoadView();
    }

    /**
     * Expects an object with a listCategory array that holds at least one entry, because the first
     * entry is removed before the rest become pager data; for example, five categories in the
     * reply leave four on the pager.
     */
    public void getJson(String data) {
        JSONObject jsonObject = JSONObject.parseObject(data);
        JSONArray categories = jsonObject.getJSONArray("listCategory");
        categories.remove(0);
        //设置小圆点的多少
        int sum = HJData.getLayoutHeight(8, categories.size());

        mView.setPoint(sum);
        mView.setPagerData(categories);
        // Runs on the cache, asset and network paths, so it also clears the refresh, loading and
        // error indicators left by any of them.
        mView.closeSwipe();
        mView.hideLoadView();
        mView.hideLoadErrorDialog();
    }

    @Override
    public void getIndexImage() {//获取轮显大图
        mModel.GetTopPicture(new Httpstatus() {
            @Override
            public void onSuccess(BaseResult result) {
                String data = result.getValues();
                // A null values field leaves the banner as it was; only a non-null reply is drawn
                // and cached.
                if (data != null) {
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("hj_pt_pic");

                    String code = jsonObject1.getString("code");
                    String flag = jsonObject1.getString("flag");
                    String linkurl = jsonObject1.getString("linkurl");
                    String title = jsonObject1.getString("title");
                    JSONArray top = jsonObject1.getJSONArray("advertise");
                    mView.LoadTopImage(code, flag, linkurl, title);
                    mView.setTopText(top);
                    mModel.setCache("GetTopPicture", data, new HJCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtil.i("添加GetTopPicture缓存成功");
                        }

                        @Override
                        public void onFailure() {
                            LogUtil.i("添加GetTopPicture缓存失败");
                        }
                    });
                }
            }

            // A failed request changes nothing on screen, so any banner restored from the cache
            // stays visible.
            @Override
            public void onFailure(BaseResult result) {
                Log.i("", "");
            }
        });

    }

    @Override
    public void getIndexBottomImage() {
        // Follows the same pattern as getIndexImage: draw the reply, then store the raw text under
        // GetBottomPicture for the next start.
        mModel.GetBottomPicture(new Httpstatus() {
            @Override
            public void onSuccess(BaseResult result) {
                String data = result.getValues();
                if (data != null) {
                    JSONArray jsonArray = JSONArray.parseArray(data);
                    mView.setBottomPoint(jsonArray.size());
                    mView.LoadBottomImage(jsonArray);
                    mModel.setCache("GetBottomPicture", data, new HJCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtil.i("添加GetBottomPicture缓存成功");
                        }

                        @Override
                        public void onFailure() {
                            LogUtil.i("添加GetBottomPicture缓存失败");
                        }
                    });
                }

            }

            @Override
            public void onFailure(BaseResult result) {
                Log.i("", "");
            }
        });
    }
}
