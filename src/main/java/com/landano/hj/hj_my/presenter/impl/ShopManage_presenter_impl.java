/*
 * Presents the signed-in user's product list one page at a time, with category, shape and price
 * filters. onCreate builds the single GetProductLists request that every filter listener,
 * deleteGoods, sellGoods and loadMoreList later change and resend, so it must run before any of
 * them. The base class's isHttp flag allows one list request at a time: getMyShopList sets it, and
 * only the success branch or Failure clears it. Rows are gathered in mJSONArray. The category and
 * price windows open or close depending on whether the caller passes the closed text color.
 */
package com.landano.hj.hj_my.presenter.impl;

import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.UserKey;
import com.landano.hj.bean.Users;
import com.landano.hj.db.CacheTab;
import com.landano.hj.db.DBCallback;
import com.landano.hj.hj_my.model.GoodsManage_model;
import com.landano.hj.hj_my.model.ShopManage_model;
import com.landano.hj.hj_my.model.impl.GoodsManage_model_impl;
import com.landano.hj.hj_my.model.impl.ShopManage_model_impl;
import com.landano.hj.hj_my.presenter.ShopManage_presenter;
import com.landano.hj.hj_my.view.ShopManage_view;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.utils.HJData;
import com.landano.hj.view.GetJsonListener;

public class ShopManage_presenter_impl extends BasePresenterImpl implements ShopManage_presenter {
    private ShopManage_view mView;
    private ShopManage_model mModel;
    /**
     * Created in onCreate. Filter choices accumulate here, so a later reload keeps every earlier
     * choice unless a listener overwrites it.
     */
    private GetProductLists mProductLists;
    /**
     * Holds every row received so far. It is null until the first list response. loadMoreList
     * works out the next page from its size.
     */
    private JSONArray mJSONArray;
    /**
     * Closed and open looks for the filter tabs. The int color a tab reports is compared with
     * closetextcolor to decide whether to open it or close it.
     */
    private Drawable closeImage,openImage;
    private int closetextcolor,opentextcolor;
    /**
     * Each listener is built once, on the first open of its window, and handed to the view. Later
     * calls only toggle the window.
     */
    private GetJsonListener CategoryJson1,CategoryJson2,PriceJson;
    /**
     * Indexed by a category's hj_pc_sort, not by its position in listCategory.
     */
    private JSONArray CategoryJsonList;
    public ShopManage_presenter_impl(ShopManage_view mShopManage_view,Drawable close,Drawable open,int closetext,int opentext) {
        mView=mShopManage_view;
        mModel=new ShopManage_model_impl();
        this.closeImage=close;
        this.openImage=open;
        this.closetextcolor=closetext;
        this.opentextcolor=opentext;
    }

    @Override
    public void onCreate() {
        // The first load starts before the category and price data arrive. Lists missing from the
        // cache are fetched and stored; if that fails those filter windows stay empty.
        mProductLists=new GetProductLists();
        // Starts at page 1, with which set to 2 and the sort descending. No category, shape or
        // price is set yet.
        setPage(1);
        mProductLists.setWhich(2);
        mProductLists.setSort("desc");
        getMyShopList(mProductLists);
        mModel.getCacheOrHttp("GetCategory", new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab cache) {
                getCategoryJson(cache.getJson());
            }

            @Override
            public void onFailure() {

            }
        });
        mModel.getCacheOrHttp("GetPropertyType", new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab cache) {
                getPropertyTypeJson(cache.getJson());
            }

            @Override
            public void onFailure() {

            }
        });

    }

    public void getPropertyTypeJson(String data){
        // The price options are the first element of the "ptypes" array in the object
        // HJData.GetPropertyType returns. That element must itself be an array.
        JSONArray price= HJData.GetPropertyType(data,"ptypes").getJSONArray("ptypes").getJSONArray(0);
        mView.setPriceData(price);
    }
    /**
     * Groups shapes under categories. Entry n of CategoryJsonList holds the shapes whose
     * hj_ps_whatcategory equals n, the hj_pc_sort of their category (fastjson's set pads the
     * array up to n).
     */
    public void getCategoryJson(String data){
        CategoryJsonList=new JSONArray();
        JSONObject json=JSONObject.parseObject(data);
        JSONArray listCategory=json.getJSONArray("listCategory");
        JSONArray listShape=json.getJSONArray("listShape");
        // Each shape that matches is moved out of listShape, so it lands in at most one category.
        // Later categories then scan fewer shapes.
        for (int i=0;i<listCategory.size();i++){
            int hj_pc_sort=listCategory.getJSONObject(i).getInteger("hj_pc_sort");
            JSONArray jsonArray=new JSONArray();
            for (int j=0;j<listShape.size();j++){
                JSONObject ShapeObject=listShape.getJSONObject(j);
                int hj_ps_whatcategory=ShapeObject.getInteger("hj_ps_whatcategory");

                if (hj_ps_whatcategory==hj_pc_sort){
                    jsonArray.add(ShapeObject);
                    // The j-- after remove keeps the next shape from being skipped. For [a(1),
                    // b(2), c(2)] and sort 2, b is removed at j=1. c moves to index 1, and j goes
                    // back to 0 and then to 1, so c is checked.
                    listShape.remove(j);
                    j--;
                }
            }
            CategoryJsonList.set(hj_pc_sort,jsonArray);
        }
        // Only the categories are shown now. A category's shapes reach the view later, when
        // CategoryJson1 picks that category.
        mView.setCategoryData1(listCategory);
    }
    @Override
    public void getMyShopList(GetProductLists getProductLists) {
        // The empty type matches neither label, so srcid keeps its current value.
        getMyShopList(getProductLists,"");
    }
    @Override
    public void getMyShopList(GetProductLists getProductLists,String type) {
        UserKey userKey= HJApplication.getUserKey();
        Users users=HJApplication.getUsers();
        // While a request is in flight, the whole call is ignored, including any srcid change the
        // type would make.
        if(!isHttp()) {
            setHttp(true);
            if (users!=null&&userKey!=null) {
                // The right-hand text is set to the other label, so each tap switches mode. "我的转售"
                // sends srcid 3 and "我的发布" sends -99.
                if (type.equals("我的转售")){
                    getProductLists.setSrcid(3);
                    mView.setRightTexts("我的发布");
                }
                else if (type.equals("我的发布")){
                    getProductLists.setSrcid(-99);
                    mView.setRightTexts("我的转售");
                }

                // Page and count come from the base class. The callers set the page before each
                // call.
                mModel.GetProductList(getProductLists, userKey.getAccess_token(), "user", users.getUser_id(), getPage(), getCount(), new Httpstatus() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        String data=result.getValues();
                        JSONObject jsons= JSONObject.parseObject(data);
                        JSONArray pageList=jsons.getJSONArray("list");
                        // An empty page goes through Failure, which clears the busy flag. The held
                        // list is emptied too and there is no more to load.
                        if (pageList.size() == 0){
                            mJSONArray = pageList;
                            setHasmore(false);
                            mView.setListData(new JSONArray());
                            Failure();
                        }else{
                            setHasmore(jsons.getBoolean("hasmore"));
                            // Page 1 replaces the held rows and later pages are appended to them.
                            // The first load and every filter change reset to page 1, so old
                            // filter results never mix with new ones.
                            if (getPage() == 1) {
                                mJSONArray = pageList;
                            } else if (getPage() >= 2) {
                                mJSONArray.addAll(pageList);
                            }
                            mView.setListData(mJSONArray);
                            mView.hideLoadView();
                            mView.hideLoadDialog();
                            mView.hideLoadErrorDialog();
                            mView.closeSwipe();
                            mJSONArray.toJSONString();
                            // The busy flag is cleared only after the view is updated, so no
                            // second request can start in between.
                            setHttp(false);
                        }
                    }
                    @Override
                    public void onFailure(BaseResult result) {
                        mView.showMsgs("onFailure:"+result.getError());
                        Failure();
                    }
                });
            } else {
                mView.hideLoadView();
                mView.hideLoadDialog();
                mView.showMsgs("您还没登录!");
                // The error dialog appears only when no list has ever been shown. Data already on
                // screen stays there.
                if (mJSONArray==null&&mView.getListData()==null){
                    mView.showLoadErrorDialog();
                }
                setHttp(false);
            }
        }
    }
    @Override
    public void getCategoryJson(int textcolors) {

        // If the tab currently shows the closed color, every other filter window is closed and
        // this one opens. Otherwise this one closes.
        if(textcolors==closetextcolor){
            mView.closeAllType();
            mView.changeCategoryWindow(openImage,opentextcolor);
            mView.showCategoryWindow();
        }else {
            mView.changeCategoryWindow(closeImage,closetextcolor);
            mView.hideCategoryWindow();
        }
        if(CategoryJson1==null){
            CategoryJson1 = new GetJsonListener() {
                @Override
                public void getJson(JSONObject jsonObject) {
                    int productcategory_id=jsonObject.getInteger("productcategory_id");
                    // A productcategory_id of 0 resets both category and shape to -99. It reloads
                    // at once, empties the shape list and restores the "类别" label.
                    if (productcategory_id==0){
                        mProductLists.setCategory(-99);
                        mProductLists.setShape(-99);
                        mView.showLoadView();
                        setPage(1);
                        getMyShopList(mProductLists);
                        mView.setCategoryData2(new JSONArray());
                        mView.changeCategoryItem(jsonObject.getInteger("position"));
                        mView.hideCategoryWindow();
                        mView.changeCategoryWindow(closeImage,closetextcolor);
                        mView.setCategoryText("类别");
                    }
                    else {
                        // Any other category only records the id and shows its shapes. Nothing
                        // reloads until a shape is picked in CategoryJson2. Until then the shape
                        // field keeps its earlier value.
                        mProductLists.setCategory(productcategory_id);
                        // CategoryJsonList is keyed by hj_pc_sort.
                        JSONArray jsonArray=CategoryJsonList.getJSONArray(jsonObject.getInteger("hj_pc_sort"));
                        mView.setCategoryText(jsonObject.getString("hj_pc_name"));
                        mView.changeCategoryItem(jsonObject.getInteger("position"));
                        mView.setCategoryData2(jsonArray);
                    }

                }
            };

            mView.setCategoryGetJson1(CategoryJson1);
        }
        if(CategoryJson2==null){
            CategoryJson2 = new GetJsonListener() {
                @Override
                public void getJson(JSONObject jsonObject) {
                    int shape_id=jsonObject.getInteger("shape_id");
                    // Picking a shape reloads from page 1 with the category set by CategoryJson1.
                    mProductLists.setShape(shape_id);
                    mView.showLoadView();
                    setPage(1);
                    getMyShopList(mProductLists);
                    mView.hideCategoryWindow();
                    mView.changeCategoryWindow(closeImage,closetextcolor);
                    // If "不限" is chosen, the label keeps the category name set earlier.
                    if (!jsonObject.getString("hj_ps_name").equals("不限")){
                        mView.setCategoryText(jsonObject.getString("hj_ps_name"));
                    }

                }
            };
            mView.setCategoryGetJson2(CategoryJson2);
        }

    }
    @Override
    public void getPriceJson(int textcolors) {

        if(textcolors==closetextcolor){
            mView.closeAllType();
            mView.changePriceWindow(openImage,opentextcolor);
            mView.showPriceWindow();
        }else {
            mView.changePriceWindow(closeImage,closetextcolor);
            mView.hidePriceWindow();
        }
        if(PriceJson==null){
            PriceJson = new GetJsonListener() {
                @Override
                public void getJson(JSONObject jsonObject) {
                    int property_id=jsonObject.getInteger("property_id");
                    // The chosen property_id becomes the price level. The list reloads from page 1
                    // with the other filters unchanged.
                    mProductLists.setPricelevel(property_id);
                    mView.showLoadView();
                    setPage(1);
                    getMyShopList(mProductLists);
                    mView.hidePriceWindow();
                    mView.changePriceWindow(closeImage,closetextcolor);
                    String hj_pp_name=jsonObject.getString("hj_pp_name");
                    if (hj_pp_name.equals("不限")){
                        hj_pp_name="价格";
                    }
                    mView.setPriceText(hj_pp_name);

                }
            };
            mView.setPriceGetJson(PriceJson);
        }

    }


    @Override
    public void loadMoreList() {
        if(!isHttp()){
            if (mJSONArray!=null){
                int i=mJSONArray.size()%getCount();
                if (!isHasmore()) {
                    mView.showMsgs("没有更多的数据了！");
                }else {
                    // The page is worked out from the rows held. With count 10 and 20 rows, 20/10
                    // = 2 and then +1 gives page 3, which getMyShopList appends.
                    setPage(mJSONArray.size()/getCount());
                    setPage(getPage()+1);
                    getMyShopList(mProductLists);
                }
            }else {
                // A null mJSONArray means no list response has arrived yet.
                mView.showMsgs("加载中，请稍等..");
            }
        }

    }
    public GetProductLists getProductLists() {
        return mProductLists;
    }

    /**
     * The shared cleanup for errors and empty pages. It closes the swipe and loading indicators,
     * shows the error dialog only when no list was ever shown, and frees the busy flag.
     */
    private void Failure(){
        mView.closeSwipe();
        mView.hideLoadView();
        mView.hideLoadDialog();
        if (mJSONArray==null&&mView.getListData()==null){
            mView.showLoadErrorDialog();
        }
        setHttp(false);
    }

    @Override
    public void deleteGoods(String id) {
        if (HJApplication.getUserKey()==null) {
            mView.showMsgs("您还没登录!");
            Failure();
        }else{
            mView.showLoadView();
            // A new goods model is created on each call. Unlike the list request, this request is
            // not gated by the busy flag.
            GoodsManage_model manage_model=new GoodsManage_model_impl();
            manage_model.DeleteProduct(HJApplication.getUserKey().getAccess_token(),id, new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    mView.hideLoadView();
                    mView.showMsgl("删除成功！");
                    // This reload is dropped if a list request is already in flight, because
                    // isHttp is checked and nothing here sets it. It starts again at page 1.
                    setPage(1);
                    getMyShopList(mProductLists);
                }

                @Override
                public void onFailure(BaseResult result) {
                    mView.showMsgl("删除失败！");
                    Failure();
                }
            });
        }
    }

    @Override
    public void sellGoods(String id) {
        if (HJApplication.getUserKey()==null) {
            mView.showMsgs("您还没登录!");
            Failure();
        }else{
            mView.showLoadView();
            GoodsManage_model manage_model=new GoodsManage_model_impl();
            // Follows the same steps as deleteGoods, through SetProductSell. After a success it
            // reloads from page 1 under the same busy-flag rule.
            manage_model.SetProductSell(HJApplication.getUserKey().getAccess_token(), id, new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    mView.hideLoadView();
                    mView.showMsgl("修改成功！");
                    setPage(1);
                    getMyShopList(mProductLists);
                }

                @Override
                public void onFailure(BaseResult result) {
                    mView.showMsgl("修改失败！");
                    Failure();
                }
            });
        }
    }


}
