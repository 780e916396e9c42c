/*
 * Drives a goods-list screen. onCreate first shows the cached product list, property types and
 * categories, then fetches each from the server and writes the responses back to the cache. All
 * filter state lives in one GetProductLists object (mProductLists). The category, shape, price and
 * "more" listeners change it, reset to page 1 and call getGoodsLists, while loadMoreList works out
 * the next page from the size of the list loaded so far. getGoodsLists is guarded by the
 * isHttp/setHttp flag, and Failure clears that flag and shows the error dialog. Each dropdown tab
 * decides whether to open or close by comparing its current text color with the closed color.
 */
package com.landano.hj.hj_index.presenter.impl;

import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.UserKey;
import com.landano.hj.db.CacheTab;
import com.landano.hj.db.DBCallback;
import com.landano.hj.hj_index.model.Goods_model;
import com.landano.hj.hj_index.model.impl.Goods_model_impl;
import com.landano.hj.hj_index.presenter.Goods_presenter;
import com.landano.hj.hj_index.view.Goods_view;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.task.HJCallback;
import com.landano.hj.utils.HJData;
import com.landano.hj.view.GetJsonListener;

import org.xutils.common.util.LogUtil;

public class Goods_presenter_impl extends BasePresenterImpl implements Goods_presenter {
    private Goods_view mView;
    private Goods_model mModel;
    private GetProductLists mProductLists;
    /**
     * Holds every page loaded so far. Page 1 replaces it and later pages append to it. Its size
     * sets the next page number in loadMoreList, and its whole contents are what gets cached.
     */
    private JSONArray mJSONArray;

    private Drawable closeImage;
    private Drawable openImage;

    //    GetCategory
    private JSONArray CategoryJsonList;
    /**
     * The category listener and shape listener are built on the first call to getCategoryJson(int)
     * and then reused. They read mProductLists when an event fires, so they always act on the
     * current filter object.
     */
    private GetJsonListener CategoryJson1;
    private GetJsonListener CategoryJson2;

    //    GetPropertyType
    private GetJsonListener PriceJson;
    /**
     * The price group (entry 0 of ptypes), replaced each time getPropertyTypeJson parses a
     * response.
     */
    private JSONArray price;
    private GetJsonListener MoreJson;

    /**
     * The open/close toggles compare the color passed in against closetextcolor: a match means the
     * tab is closed and should open.
     */
    private int closetextcolor;
    private int opentextcolor;

    /**
     * The filter starts empty here; onCreate or IndexToThisGoodsList sets which and sort before
     * any request.
     */
    public Goods_presenter_impl(Goods_view mGoods_view, Drawable close, Drawable open, int closetext, int opentext) {
        mView = mGoods_view;
        mModel = new Goods_model_impl();
        price = new JSONArray();
        closeImage = close;
        openImage = open;
        closetextcolor = closetext;
        opentextcolor = opentext;
        mProductLists = new GetProductLists();
        mJSONArray = new JSONArray();
    }


    @Override
    public void onCreate() {
        // These defaults (which 2, descending) are also applied when IndexToThisGoodsList builds a
        // fresh filter.
        mProductLists.setWhich(2);
        mProductLists.setSort("desc");
        // A network request follows whether or not the cache hits, so cached data only fills the
        // screen until fresh data arrives. getGoodsLists overwrites this cache entry on success.
        mModel.getCache("GetProductList", new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab cache) {
                String data = cache.getJson();
                // The cached string is the JSON array that getGoodsLists stored with
                // mJSONArray.toJSONString().
                JSONArray jsonArray = JSONArray.parseArray(data);
                mView.setGoodsListData(jsonArray);
                mView.showLoadView();
                getGoodsLists(mProductLists);
            }

            @Override
            public void onFailure() {
                mView.showLoadView();
                getGoodsLists(mProductLists);
            }
        });
        // Cached property types fill the price and more panels before the network reply, which is
        // then parsed again over them.
        mModel.getCache("GetPropertyType", new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab cache) {
                getPropertyTypeJson(cache.getJson());
                getPropertyType();
            }

            @Override
            public void onFailure() {
                getPropertyType();
            }
        });
        // Unlike the property-type path, a category cache miss also shows the load view.
        mModel.getCache("GetCategory", new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab cache) {
                getCategoryJson(cache.getJson());
                getCategory();
            }

            @Override
            public void onFailure() {
                mView.showLoadView();
                getCategory();
            }
        });
    }

    @Override
    public void IndexToThisGoodsList(JSONObject jsonObject) {
        // The incoming object must carry hj_pc_name and productcategory_id. A missing id unboxes a
        // null Integer and throws.
        String hj_pc_name = jsonObject.getString("hj_pc_name");
        mView.setCategoryText(hj_pc_name);
        mView.showLoadView();
        int productcategory_id = jsonObject.getInteger("productcategory_id");
        // 首页的分类从新的筛选开始（同 MarketFragment.Reset），第 1 页
        mProductLists = new GetProductLists();
        mProductLists.setWhich(2);
        mProductLists.setSort("desc");
        mProductLists.setCategory(productcategory_id);
        setPage(1);
        getGoodsLists(mProductLists);
    }

    @Override
    public void getGoodsLists(GetProductLists getProductLists) {
        // While a request is pending the call returns silently. The flag is set before the request
        // and cleared only in the success branch or in Failure.
        if (!isHttp()) {
            UserKey userKey = HJApplication.getUserKey();
            // Without a user key no request is made and Failure resets the view.
            if (userKey == null) {
                mView.showMsgs("您还没登录!");
                Failure();
            } else {
                setHttp(true);
                mModel.GetProductList(getProductLists, userKey.getAccess_token(), "all", "", getPage(), getCount(), new Httpstatus() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        String data = result.getValues();
                        JSONObject jsons = JSONObject.parseObject(data);
                        JSONArray list = jsons.getJSONArray("list");
                        // An empty page counts as a failure: mJSONArray and hasmore are left
                        // unchanged and the error dialog is shown.
                        if (list.size() == 0) {
                            mView.showMsgs("没这类产品~！");
                            mView.setErrorText("没找到这类产品~");
                            Failure();
                        } else {
                            setHasmore(jsons.getBoolean("hasmore"));
                            // Page 1 replaces the list and page 2 or later appends to it. For
                            // example, 10 items on page 1 and 10 on page 2 give 20 in mJSONArray.
                            // A page below 1 matches neither branch, and the list is redisplayed
                            // unchanged.
                            if (getPage() == 1) {
                                mJSONArray = list;
                            } else if (getPage() >= 2) {
                                mJSONArray.addAll(list);
                            }
                            mView.setGoodsListData(mJSONArray);
                            mView.hideLoadView();
                            mView.hideLoadErrorDialog();
                            mView.closeSwipe();
                            setHttp(false);
                            // The whole accumulated list is cached, not just this page, so the
                            // next onCreate shows every page loaded. The result of the cache write
                            // is ignored.
                            String caches = mJSONArray.toJSONString();
                            mModel.setCache("GetProductList", caches, new HJCallback() {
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
                        // Network failure reports the error text and resets through Failure, which
                        // also clears the busy flag.
                        mView.showMsgs("onFailure:" + result.getError());
                        Failure();
                    }
                });
            }
        }
    }

    @Override
    public void getPropertyType() {
        if (HJApplication.getUserKey() != null) {
            String key = HJApplication.getUserKey().getAccess_token();
            mModel.getPropertyType(key, new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    String data = result.getValues();
                    // A null payload is treated as a failure. Otherwise it is cached and then
                    // parsed into the price and more panels.
                    if (data == null) {
                        mView.showMsgs("获取类型失败");
                        Failure();
                    } else {
                        mModel.setCache("GetPropertyType", data, new HJCallback() {
                            @Override
                            public void onSuccess() {
                                LogUtil.i("添加GetPropertyType缓存成功");
                            }

                            @Override
                            public void onFailure() {
                                LogUtil.i("添加GetPropertyType缓存失败");
                            }
                        });

                        getPropertyTypeJson(data);
                    }
                }

                @Override
                public void onFailure(BaseResult result) {
                    mView.showMsgs("获取类型失败" + result.getError());
                    Failure();
                }
            });

        } else {
            // When not logged in, Failure is not called, so the busy flags are left as they are.
            mView.hideLoadView();
            mView.showMsgs("您还没登录!");
            mView.showLoadErrorDialog();
        }

    }

    @Override
    public void getCategory() {
        if (HJApplication.getUserKey() != null) {
            // The same pattern as getPropertyType: a null payload fails, otherwise it is cached
            // and then parsed by getCategoryJson(String).
            mModel.getCategory(HJApplication.getUserKey().getAccess_token(), new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    String data = result.getValues();
                    if (data == null) {
                        mView.showMsgs("获取分类失败");
                        Failure();
                    } else {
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
                        getCategoryJson(data);
                    }
                }

                @Override
                public void onFailure(BaseResult result) {
                    mView.showMsgs("获取分类失败" + result.getError());
                    Failure();
                }
            });

        } else {
            mView.hideLoadView();
            mView.showMsgs("您还没登录!");
            mView.showLoadErrorDialog();
        }
    }

    @Override
    public void getCategoryJson(String data) {
        // Rebuilt on every parse and indexed by each category's hj_pc_sort, not by its position in
        // listCategory.
        CategoryJsonList = new JSONArray();
        JSONObject json = JSONObject.parseObject(data);
        JSONArray listCategory = json.getJSONArray("listCategory");
        JSONArray listShape = json.getJSONArray("listShape");
        // For each category, shapes whose hj_ps_whatcategory equals its hj_pc_sort are collected.
        // Matched shapes are removed from listShape, and j-- keeps the index on the element that
        // shifted into slot j. Example: listShape [A(1), B(1), C(2)] with sort 1 gives j=0 A
        // matched → [B, C], j back to 0 B matched → [C], C skipped. The group is [A, B] and C is
        // left for sort 2.
        for (int i = 0; i < listCategory.size(); i++) {
            int hj_pc_sort = listCategory.getJSONObject(i).getInteger("hj_pc_sort");
            JSONArray jsonArray = new JSONArray();
            for (int j = 0; j < listShape.size(); j++) {
                JSONObject ShapeObject = listShape.getJSONObject(j);
                int hj_ps_whatcategory = ShapeObject.getInteger("hj_ps_whatcategory");
                if (hj_ps_whatcategory == hj_pc_sort) {
                    jsonArray.add(ShapeObject);
                    listShape.remove(j);
                    j--;
                }
            }
            // Stored at the category's hj_pc_sort (fastjson's set pads the array up to it).
            CategoryJsonList.set(hj_pc_sort, jsonArray);
        }
        // Only the top-level categories go to the view; the shape groups stay here for the
        // category listener to look up.
        mView.setCategoryData1(listCategory);
    }

    @Override
    public void getPropertyTypeJson(String data) {
        // The parsed object must hold both a ptypes and a ptype array. Price is read before entry
        // 0 is removed from each, because the removal shifts every later group down by one.
        JSONObject jsonObject = HJData.GetPropertyType(data, "ptypes");
        price = jsonObject.getJSONArray("ptypes").getJSONArray(0);//价格在0位置
        mView.setPriceData(price);
        jsonObject.getJSONArray("ptypes").remove(0);//价格就不将他加入整体了
        jsonObject.getJSONArray("ptype").remove(0);
        mView.setMoreTypeData(jsonObject);
    }

    /**
     * Shared error reset: it stops the swipe and load indicators, shows the error dialog and
     * clears both busy flags so the next request can run.
     */
    private void Failure() {
        mView.closeSwipe();
        mView.showLoadErrorDialog();
        mView.hideLoadView();
        setHttp(false);
        setMyHttp(false);
    }

    /**
     * 分类的监听
     *
     * @param textcolors
     */
    @Override
    public void getTypeJson(int textcolors) {
        // Opening first closes every other dropdown, so at most one is open at a time.
        if (textcolors == closetextcolor) {
            mView.closeAllType();
            mView.changeTypeWindow(openImage, opentextcolor);
            mView.showTypeWindow();
        } else {
            mView.changeTypeWindow(closeImage, closetextcolor);
            mView.hideTypeWindow();
        }
    }

    /**
     * 底下分类选择的监听
     *
     * @param textcolors
     */
    @Override
    public void getCategoryJson(int textcolors) {

        if (textcolors == closetextcolor) {
            mView.closeAllType();
            mView.changeCategoryWindow(openImage, opentextcolor);
            mView.showCategoryWindow();
        } else {
            mView.changeCategoryWindow(closeImage, closetextcolor);
            mView.hideCategoryWindow();
        }

        // The setup below runs after the toggle on every call, but listeners are created and
        // registered with the view only once.
        if (CategoryJson1 == null) {
            CategoryJson1 = new GetJsonListener() {
                @Override
                public void getJson(JSONObject jsonObject) {
                    int productcategory_id = jsonObject.getInteger("productcategory_id");//分类id
                    // Id 0 means "all": category and shape are set to -99, page 1 is reloaded, the
                    // shape list is cleared and the tab title goes back to 类别.
                    if (productcategory_id == 0) {//全部
                        mProductLists.setCategory(-99);
                        mProductLists.setShape(-99);
                        mView.showLoadView();
                        setPage(1);
                        getGoodsLists(mProductLists);
                        mView.setCategoryData2(new JSONArray());
                        mView.changeCategoryItem(jsonObject.getInteger("position"));
                        mView.hideCategoryWindow();
                        mView.changeCategoryWindow(closeImage, closetextcolor);
                        mView.setCategoryText("类别");
                    } else {
                        // Choosing a specific category only records it and shows its shapes. No
                        // request is sent until a shape is picked in the shape listener.
                        mProductLists.setCategory(productcategory_id);
                        // The shape groups are stored and looked up by the category's hj_pc_sort.
                        JSONArray jsonArray = CategoryJsonList.getJSONArray(jsonObject.getInteger("hj_pc_sort"));
                        mView.setCategoryText(jsonObject.getString("hj_pc_name"));
                        mView.changeCategoryItem(jsonObject.getInteger("position"));
                        mView.setCategoryData2(jsonArray);
                    }
                }
            };
            mView.setCategoryGetJson1(CategoryJson1);
        }
        if (CategoryJson2 == null) {
            CategoryJson2 = new GetJsonListener() {
                @Override
                public void getJson(JSONObject jsonObject) {
                    // Picking a shape reloads page 1 with the category recorded earlier plus this
                    // shape.
                    int shape_id = jsonObject.getInteger("shape_id");//造型id
                    mProductLists.setShape(shape_id);
                    mView.showLoadView();
                    setPage(1);
                    getGoodsLists(mProductLists);
                    mView.hideCategoryWindow();
                    mView.changeCategoryWindow(closeImage, closetextcolor);
                    // Choosing "不限" keeps the category name already shown as the title.
                    if (!jsonObject.getString("hj_ps_name").equals("不限")) {
                        mView.setCategoryText(jsonObject.getString("hj_ps_name"));
                    }
                }
            };
            mView.setCategoryGetJson2(CategoryJson2);
        }
    }

    /**
     * 价格监听
     *
     * @param textcolors
     */
    @Override
    public void getPriceJson(int textcolors) {
        if (textcolors == closetextcolor) {
            mView.closeAllType();
            mView.changePriceWindow(openImage, opentextcolor);
            mView.showPriceWindow();
        } else {
            mView.changePriceWindow(closeImage, closetextcolor);
            mView.hidePriceWindow();
        }
        if (PriceJson == null) {
            PriceJson = new GetJsonListener() {
                @Override
                public void getJson(JSONObject jsonObject) {
                    // Any price choice resets to page 1 and reloads. Choosing "不限" sets the tab
                    // label back to 价格.
                    int property_id = jsonObject.getInteger("property_id");//属性id
                    mProductLists.setPricelevel(property_id);
                    mView.showLoadView();
                    setPage(1);
                    getGoodsLists(mProductLists);
                    mView.hidePriceWindow();
                    mView.changePriceWindow(closeImage, closetextcolor);
                    String hj_pp_name = jsonObject.getString("hj_pp_name");//属性名称
                    if (hj_pp_name.equals("不限")) {
                        hj_pp_name = "价格";
                    }
                    mView.setPriceText(hj_pp_name);
                }
            };
            mView.setPriceGetJson(PriceJson);
        }
    }

    /**
     * 更多监听
     *
     * @param textcolors
     */
    @Override
    public void getMoreJson(int textcolors) {
        if (textcolors == closetextcolor) {
            mView.closeAllType();
            mView.changeMoreWindow(openImage, opentextcolor);
            mView.showMoreWindow();
        } else {
            mView.changeMoreWindow(closeImage, closetextcolor);
            mView.hideMoreWindow();
        }
        if (MoreJson == null) {
            MoreJson = new GetJsonListener() {
                @Override
                public void getJson(JSONObject jsonObject) {
                    // hj_pp_type 2, 3 and 4 set district, kind and color. Any other type changes
                    // no filter but still triggers a reload.
                    int hj_pp_type = jsonObject.getInteger("hj_pp_type");//类型
                    int property_id = jsonObject.getInteger("property_id");//属性id
                    switch (hj_pp_type) {
                        case 2:
                            mProductLists.setDistrict(property_id);
                            break;
                        case 3:
                            mProductLists.setKind(property_id);
                            break;
                        case 4:
                            mProductLists.setColor(property_id);
                            break;
                    }
                    // The view receives hj_pp_type minus 2, so types 2..4 map to 0..2.
                    mView.UpDataView(hj_pp_type - 2, jsonObject.getInteger("position"));//通知更新item
                    mView.showLoadView();
                    setPage(1);
                    getGoodsLists(mProductLists);
                    mView.hideMoreWindow();
                    mView.changeMoreWindow(closeImage, closetextcolor);
                    String hj_pp_name = jsonObject.getString("hj_pp_name");//属性名称
                    if (hj_pp_name.equals("不限")) {
                        hj_pp_name = "更多";
                    }
                    mView.setMoreText(hj_pp_name);
                }
            };
            mView.setMoreGetJson(MoreJson);
        }
    }

    /**
     * Returns the live filter object, which the listeners also change.
     */
    public GetProductLists getProductLists() {
        return mProductLists;
    }

    /**
     * Replacing the object changes what later requests and listener events use, since both read
     * the field.
     */
    public void setProductLists(GetProductLists productLists) {
        mProductLists = productLists;
    }

    @Override
    public void loadMoreList() {
        // Ignored while a request is pending. With hasmore false only a message is shown.
        if (!isHttp()) {
            if (!isHasmore()) {
                mView.showMsgs("没有更多的数据了！");
            } else {
                // The next page comes from the loaded count using integer division, then +1. With
                // count 10, 20 items give 20/10=2 → page 3, and 25 items give 25/10=2 → page 3.
                setPage(mJSONArray.size() / getCount());
                setPage(getPage() + 1);
                getGoodsLists(mProductLists);
            }
        }
    }
}
