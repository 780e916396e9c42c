/*
 * Presenter for a resale product list with four filter dropdowns, which moves data between a model
 * (cache and HTTP) and a view. onCreate shows cached product, property-type and category data
 * first, then refreshes each one from the network. Every filter pick writes into the one shared
 * GetProductLists, resets the page to 1 and reloads through getGoodsLists. The busy and has-more
 * flags and the page number come from BasePresenterImpl and keep requests from overlapping. The
 * product list builds up in mJSONArray across pages and is cached again after each successful
 * load.
 */
package com.landano.hj.hj_index.presenter.impl;

import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.UserKey;
import com.landano.hj.db.CacheTab;
import com.landano.hj.db.DBCallback;
import com.landano.hj.hj_index.model.Resale_model;
import com.landano.hj.hj_index.model.impl.Resale_model_impl;
import com.landano.hj.hj_index.presenter.Resale_presenter;
import com.landano.hj.hj_index.view.Resale_view;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.task.HJCallback;
import com.landano.hj.utils.HJData;
import com.landano.hj.view.GetJsonListener;

import org.xutils.common.util.LogUtil;

public class Resale_presenter_impl extends BasePresenterImpl implements Resale_presenter {
    private Resale_view mView;
    private Resale_model mModel;
    private JSONArray price;
    private int closetextcolor;
    private int opentextcolor;
    private Drawable openImage, closeImage;
    private GetProductLists mProductLists;
    private JSONArray CategoryJsonList;
    private GetJsonListener CategoryJson1;
    private GetJsonListener CategoryJson2;
    private GetJsonListener PriceJson;
    private GetJsonListener MoreJson;
    private JSONArray mJSONArray;

    /**
     * The open/close drawables and text colours are the two visual states of each filter header;
     * the toggle methods compare the header's current colour with closetextcolor to tell which
     * state it is in.
     */
    public Resale_presenter_impl(Resale_view mResale_view, Drawable close, Drawable open, int closetext, int opentext) {
        this.mView = mResale_view;
        mModel = new Resale_model_impl();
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
        // Set once here and kept in mProductLists, so every later filtered or paged request still
        // carries which=2 and descending sort.
        mProductLists.setWhich(2);
        mProductLists.setSort("desc");
        // A cache hit is drawn at once and then refreshed from the network; a miss only shows the
        // loading view. Both paths end in a network load.
        mModel.getCache("GetProductList", new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab cache) {
                String data = cache.getJson();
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
        // Parsing the cached property types first fills the price and "more" menus before the
        // network answer arrives.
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

    /**
     * Returns without doing anything while a request is in flight, so a filter tap during loading
     * is dropped. The busy flag is cleared only on a non-empty success or in Failure().
     */
    @Override
    public void getGoodsLists(final GetProductLists productLists) {
        if (!isHttp()) {
            UserKey userKey = HJApplication.getUserKey();
            // Without a login key no request is sent, and Failure() still resets the busy flags.
            if (userKey == null) {
                mView.showMsgs("您还没登录!");
                Failure();
            } else {
                setHttp(true);
                // Distribution is forced to 1 on every request, whatever the caller set.
                productLists.setHj_p_distribution(1);
                mModel.GetProductList(productLists, userKey.getAccess_token(), "all", "", getPage(), getCount(), new Httpstatus() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        String values = result.getValues();
                        JSONObject jsons = JSONObject.parseObject(values);
                        JSONArray list = jsons.getJSONArray("list");
                        // An empty list goes to Failure() on any page and leaves mJSONArray
                        // untouched, so the rows already shown stay.
                        if (list.size() == 0) {
                            mView.showMsgs("没这类产品~！");
                            mView.setErrorText("没找到这类产品~");
                            Failure();
                        } else {
                            // Kept for loadMoreList, which refuses to page once the server reports
                            // no more data.
                            setHasmore(jsons.getBoolean("hasmore"));
                            // Page 1 replaces the list and page 2 or higher appends to it. A page
                            // below 1 changes nothing, but the view is still refreshed.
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
                            // next onCreate shows every page loaded so far. Whether the write
                            // succeeds is ignored.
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
                        mView.showMsgs("onFailure:" + result.getError());
                        Failure();
                    }
                });
            }
        }
    }

    //获取类型
    @Override
    public void getPropertyType() {
        // Both the cache and the parse use the same raw values string. A null payload counts as
        // failure and nothing is cached.
        if (HJApplication.getUserKey() != null) {
            String key = HJApplication.getUserKey().getAccess_token();

            mModel.getPropertyType(key, new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    String values = result.getValues();
                    if (values == null) {
                        mView.showMsgs("获取类型失败");
                        Failure();
                    } else {
                        mModel.setCache("GetPropertyType", values, new HJCallback() {
                            @Override
                            public void onSuccess() {
                                LogUtil.i("添加GetPropertyType缓存成功");
                            }


                            @Override
                            public void onFailure() {
                                LogUtil.i("添加GetPropertyType缓存失败");
                            }
                        });
                        getPropertyTypeJson(values);
                    }
                }

                @Override
                public void onFailure(BaseResult result) {
                    mView.showMsgs("获取类型失败" + result.getError());
                    Failure();
                }
            });
        } else {
            // Unlike Failure(), the not-logged-in branch leaves the busy flags as they are.
            mView.hideLoadView();
            mView.showMsgs("您还没登录!");
            mView.showLoadErrorDialog();
        }


    }

    //获取分类
    @Override
    public void getCategory() {
        if (HJApplication.getUserKey() != null) {

            mModel.getCategory(HJApplication.getUserKey().getAccess_token(), new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    String values = result.getValues();

                    if (values == null) {
                        mView.showMsgs("获取分类失败");
                        Failure();
                    } else {
                        mModel.setCache("GetCategory", values, new HJCallback() {
                            @Override
                            public void onSuccess() {
                                LogUtil.i("添加GetCategory缓存成功");
                            }


                            @Override
                            public void onFailure() {
                                LogUtil.i("添加GetCategory缓存失败");
                            }
                        });
                        // Caching happens before parsing, so even a payload that getCategoryJson
                        // cannot parse is stored.
                        getCategoryJson(values);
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

        // Rebuilt on every call, so a network refresh replaces the groups built from the cache.
        CategoryJsonList = new JSONArray();
        JSONObject json = JSONObject.parseObject(data);
        JSONArray listCategory = json.getJSONArray("listCategory");//大类
        JSONArray listShape = json.getJSONArray("listShape");//小类
        for (int i = 0; i < listCategory.size(); i++) {
            int hj_pc_sort = listCategory.getJSONObject(i).getInteger("hj_pc_sort");
            JSONArray jsonArray = new JSONArray();
            for (int j = 0; j < listShape.size(); j++) {
                JSONObject ShapeObject = listShape.getJSONObject(j);
                int hj_ps_whatcategory = ShapeObject.getInteger("hj_ps_whatcategory");
                // Shapes are grouped under the category whose hj_pc_sort equals their
                // hj_ps_whatcategory. Each group is stored at that hj_pc_sort in CategoryJsonList
                // (fastjson's set pads the array up to it).
                if (hj_ps_whatcategory == hj_pc_sort) {
                    jsonArray.add(ShapeObject);
                    // Matched shapes are removed so later categories scan fewer items. The --j
                    // keeps the element that moves into slot j from being skipped. For shapes
                    // A(1), B(2), C(1) and category sort 1, the group is [A, C] and only B is left
                    // for sort 2. Shapes that match no category end up in no group.
                    listShape.remove(j);
                    --j;
                }
            }
            CategoryJsonList.set(hj_pc_sort, jsonArray);
        }
        // Only the top level goes to the view. The second level is handed over later, when a
        // category is picked through CategoryJson1.
        mView.setCategoryData1(listCategory);
    }

    //处理价格类型
    @Override
    public void getPropertyTypeJson(String data) {
        // The first ptypes entry is taken as the price options and sent to the price menu. Element
        // 0 is then removed from both ptypes and ptype, so the "more" menu gets only the remaining
        // groups. The price array is already held in price, so the removal does not empty it.
        JSONObject jsonObject = HJData.GetPropertyType(data, "ptypes");
        price = jsonObject.getJSONArray("ptypes").getJSONArray(0);
        mView.setPriceData(price);
        jsonObject.getJSONArray("ptypes").remove(0);
        jsonObject.getJSONArray("ptype").remove(0);
        mView.setMoreTypeData(jsonObject);
    }

    /**
     * Resets both busy flags so the next getGoodsLists or other request is not blocked, and leaves
     * the view in its error state.
     */
    private void Failure() {
        mView.closeSwipe();
        mView.showLoadErrorDialog();
        mView.hideLoadView();
        setHttp(false);
        setMyHttp(false);
    }

    //总类型
    @Override
    public void getTypeJson(int textcolors) {
        // If the header has the closed colour, every other dropdown is closed first so only one is
        // open at a time. Any other colour closes this one.
        if (textcolors == closetextcolor) {
            mView.closeAllType();
            mView.changeTypeWindow(openImage, opentextcolor);
            mView.showTypeWindow();
        } else {
            mView.changeTypeWindow(closeImage, closetextcolor);
            mView.hideTypeWindow();
        }
    }

    //类别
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
        // Listeners are built and registered only on the first open; later calls only toggle the
        // window.
        if (CategoryJson1 == null) {
            CategoryJson1 = new GetJsonListener() {
                @Override
                public void getJson(JSONObject jsonObject) {
                    int productcategory_id = jsonObject.getInteger("productcategory_id");
                    // Category id 0 clears the filter: category and shape both become -99, the
                    // list reloads from page 1 and the second-level list is emptied.
                    if (productcategory_id == 0) {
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
                        // A real category only stores the id and shows its shapes; no reload
                        // happens until a shape is picked in CategoryJson2. Until then the
                        // previous shape value stays in mProductLists.
                        mProductLists.setCategory(productcategory_id);
                        // CategoryJsonList is keyed by hj_pc_sort.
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
                    // Picking a shape reloads with both the stored category and this shape, from
                    // page 1.
                    int shape_id = jsonObject.getInteger("shape_id");
                    mProductLists.setShape(shape_id);
                    mView.showLoadView();
                    setPage(1);
                    getGoodsLists(mProductLists);
                    mView.hideCategoryWindow();
                    mView.changeCategoryWindow(closeImage, closetextcolor);
                    // For the "不限" shape the header keeps the category name set earlier.
                    if (!jsonObject.getString("hj_ps_name").equals("不限")) {
                        mView.setCategoryText(jsonObject.getString("hj_ps_name"));
                    }
                }
            };
            mView.setCategoryGetJson2(CategoryJson2);
        }
    }

    //价格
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
                    // The chosen property_id becomes the price level. Choosing "不限" sets the
                    // header back to its default label.
                    int property_id = jsonObject.getInteger("property_id");
                    mProductLists.setPricelevel(property_id);
                    mView.showLoadView();
                    setPage(1);
                    getGoodsLists(mProductLists);
                    mView.hidePriceWindow();
                    mView.changePriceWindow(closeImage, closetextcolor);
                    String hj_pp_name = jsonObject.getString("hj_pp_name");
                    if (hj_pp_name.equals("不限")) {
                        hj_pp_name = "价格";
                    }
                    mView.setPriceText(hj_pp_name);
                }
            };
            mView.setPriceGetJson(PriceJson);
        }
    }

    //更多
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
                    int hj_pp_type = jsonObject.getInteger("hj_pp_type");
                    int property_id = jsonObject.getInteger("property_id");
                    // hj_pp_type 2, 3 and 4 set district, kind and colour. Any other type changes
                    // no filter but still reloads.
                    switch (hj_pp_type) {
                        case 2://地区
                            mProductLists.setDistrict(property_id);

                            break;
                        case 3://分类
                            mProductLists.setKind(property_id);

                            break;
                        case 4://颜色
                            mProductLists.setColor(property_id);

                            break;

                    }
                    // The group index is hj_pp_type minus 2, so district, kind and colour map to
                    // rows 0, 1 and 2.
                    mView.UpDataView(hj_pp_type - 2, jsonObject.getInteger("position"));
                    mView.showLoadView();
                    setPage(1);
                    getGoodsLists(mProductLists);
                    mView.hideMoreWindow();
                    mView.changeMoreWindow(closeImage, closetextcolor);
                    String hj_pp_name = jsonObject.getString("hj_pp_name");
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
     * Returns the same object the listeners change, so edits by a caller take effect on the next
     * load.
     */
    public GetProductLists getProductLists() {
        return mProductLists;
    }

    @Override
    public void loadMoreList() {
        if (!isHttp()) {
            if (!isHasmore()) {
                mView.showMsgs("没有更多的数据了！");
            } else {
                // The next page is worked out from how many rows are held. With 45 rows and a
                // count of 20, integer division gives 2, and the next line asks for page 3.
                setPage(mJSONArray.size() / getCount());
                setPage(getPage() + 1);
                getGoodsLists(mProductLists);
            }
        }
    }

}
