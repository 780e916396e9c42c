/*
 * Runs a product-publishing screen: it loads property types and categories from the local cache or
 * the network, groups them for the area, kind and category pickers, and records each picker choice
 * as an id on one productAdds object. SendGoods checks the form, then uploads the chosen images on
 * three background threads, and a Handler collects their result and posts the product through the
 * model. The two reference loads are tracked by the isHttp and isMyHttp flags from
 * BasePresenterImpl, and the loading view is hidden only once both are clear. onCreate must run
 * before the pickers or SendGoods are used, because it creates mProductAdds and registers every
 * listener.
 */
package com.landano.hj.hj_send.presenter.impl;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.db.CacheTab;
import com.landano.hj.db.DBCallback;
import com.landano.hj.hj_send.adapter.PhotoAdapter;
import com.landano.hj.hj_send.model.SendGoods_model;
import com.landano.hj.hj_send.model.impl.SendGoods_model_impl;
import com.landano.hj.hj_send.presenter.SendGoods_presenter;
import com.landano.hj.hj_send.view.SendGoods_view;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.ErrorStatus;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.productAdds;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.task.HJCallback;
import com.landano.hj.utils.HJData;
import com.landano.hj.view.GetJsonListener;

import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Each of the two fetch methods runs only when its own BasePresenterImpl flag is clear, and sets
 * that flag first, so a second call while a request is in flight does nothing.
 */
public class SendGoods_presenter_impl extends BasePresenterImpl implements SendGoods_presenter {

    private SendGoods_view mView;
    private SendGoods_model mModel;
    /**
     * Name of the first-level kind choice; while it is non-null, a second-level choice is accepted
     * and appended to it, after which it is reset to null.
     */
    private String KindText;
    /**
     * First-level category name, kept so the shape listener can show both names as
     * "category,shape".
     */
    private String category_texts;
    /**
     * Shape lists grouped per category and filled by getJsonToLists; the category listener reads
     * one group from it to fill the second-level list.
     */
    private JSONArray CategoryJsonList;
    /**
     * Raw category array from the last parsed GetCategory data; it stays null until getJsonToLists
     * has run, and loadCategory hands it to the view unchanged.
     */
    private JSONArray listCategory;
    /**
     * Created in onCreate; the picker listeners and SendGoods fill its fields, and the Handler
     * sends it once every image code is known.
     */
    private productAdds mProductAdds;
    /**
     * Image count taken when the upload starts; all three upload threads work out their index
     * ranges from this one value.
     */
    private int sum;
    /**
     * Upload results in image order, shared by the three upload threads and the Handler; access
     * from the threads goes through a lock on this array.
     */
    private JSONArray imageCodes;
    /**
     * Divides sum into the three thread ranges; SendGoods sets it to 2 when there are fewer than
     * three images.
     */
    private int divisor=3;
    /**
     * 按hj_pp_type分组的属性列表
     */

    private JSONArray hj_pp_type1;
    /**
     * getJsonToList adds each property to the array whose number matches its hj_pp_type; loadArea
     * shows type 2, and loadKind shows types 3 and 4.
     */
    private JSONArray hj_pp_type2;//地区
    private JSONArray hj_pp_type3;//种类
    private JSONArray hj_pp_type4;//色系


    /**
     * Creates the model and the empty arrays that the parse methods add to, so they need no null
     * checks; mProductAdds is created later, in onCreate.
     */
    public SendGoods_presenter_impl(SendGoods_view mView) {
        this.mView = mView;
        this.mModel = new SendGoods_model_impl();
        this.hj_pp_type1 = new JSONArray();
        this.hj_pp_type2 = new JSONArray();
        this.hj_pp_type3 = new JSONArray();
        this.hj_pp_type4 = new JSONArray();

        // Starts empty, and getJsonToLists fills it by index, not by appending.
        this.CategoryJsonList = new JSONArray();

    }


    /**
     * Starts both reference loads and then registers the view listeners. The two loads are
     * independent: each tries its cache entry first and falls back to the network only when the
     * cache lookup fails.
     */
    @Override
    public void onCreate() {
        // This must exist before any listener below fires or SendGoods runs, because they all
        // write to it.
        mProductAdds=new productAdds();
        // On a cache hit the flag is never set, but getJsonToList clears it anyway, so the shared
        // check that hides the loading view still works.
        mModel.getCache("GetPropertyType", new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab cache) {
                mView.showLoadView();//显示加载其他界面
                getJsonToList(cache.getJson());
            }

            @Override
            public void onFailure() {
                mView.showLoadView();//显示加载其他界面
                getPropertyType();
            }
        });

        mModel.getCache("GetCategory", new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab cache) {
                mView.showLoadView();//显示加载其他界面
                getJsonToLists(cache.getJson());
            }

            @Override
            public void onFailure() {
                mView.showLoadView();//显示加载其他界面
                getCategory();
            }
        });

        // Area choice: the picked entry's hj_pp_name is shown, and its property_id becomes the
        // district id.
        mView.getAreaJson(new GetJsonListener() {
            @Override
            public void getJson(JSONObject JsonObject) {
                String hj_pp_name = JsonObject.getString("hj_pp_name");
                mView.setArea(hj_pp_name);
                mView.hideListView();

                mProductAdds.setDistrict_id(JsonObject.getInteger("property_id"));

            }
        });
        // First-level category choice, which also fills the second-level list with the shapes that
        // belong to this category.
        mView.getCategoryJson(new GetJsonListener() {
            @Override
            public void getJson(JSONObject JsonObject) {
                category_texts = JsonObject.getString("hj_pc_name");
                mView.setCategory( category_texts);

                // CategoryJsonList is keyed by hj_pc_sort.
                int index=JsonObject.getInteger("hj_pc_sort");

                // A category with hj_pc_sort 2 reads the group that getJsonToLists stored at index
                // 2, which may be an empty array when no shape matched it.
                JSONArray CategoryNextList = CategoryJsonList.getJSONArray(index);
                mView.setTowListData2(CategoryNextList);

                // This id is read again by the shape listener and by SendGoods; the value 1 turns
                // on the circle field and makes it required.
                int type=JsonObject.getInteger("productcategory_id");
                mProductAdds.setProductcategory_id(type);

            }
        });
        // Second-level (shape) choice; the shown label becomes the stored category name, a comma,
        // then the shape name.
        mView.getCategory2Json(new GetJsonListener() {
            @Override
            public void getJson(JSONObject JsonObject) {
                String hj_ps_name = JsonObject.getString("hj_ps_name");
                mView.setCategory(category_texts + "," + hj_ps_name);
                mView.hideTowListView();

                mProductAdds.setShape_id(JsonObject.getInteger("shape_id"));
                /**
                 * 分类为1时显示、填写圈口
                 */
                if (mProductAdds.getProductcategory_id()==1){

                    mView.setCircleVisibility(View.VISIBLE);//可见
                }else{

                    mView.setCircleVisibility(View.GONE);//隐藏
                }
            }
        });
        // First-level kind choice; the later second-level pick is appended to this name.
        mView.getKindJson1(new GetJsonListener() {
            @Override
            public void getJson(JSONObject JsonObject) {
                KindText = JsonObject.getString("hj_pp_name");
                mView.setKind( KindText);

                mProductAdds.setKind_id(JsonObject.getInteger("property_id"));
            }
        });
        // A second-level kind is taken only after a first-level kind, because KindText is null at
        // the start and again after each completed pair; a pick at any other time changes nothing.
        mView.getKindJson2(new GetJsonListener() {
            @Override
            public void getJson(JSONObject JsonObject) {
                if (KindText!=null){

                    String hj_pp_name = JsonObject.getString("hj_pp_name");
                    mView.setKind(KindText + "," + hj_pp_name);
                    KindText=null;
                    mView.hideKindDialog();

                    mProductAdds.setColor_id(JsonObject.getInteger("property_id"));
                }

            }
        });

        // Tapping the add cell of the photo adapter asks the view to show its picker through Show.
        mView.addImagePath(new PhotoAdapter.AddLitener() {
            @Override
            public void onAddCilck(View view) {
                mView.Show();
            }
        });
        mView.DeleteImagePath(new PhotoAdapter.DeleteLitener() {
            @Override
            public void onDeleteCilck(View view,int position) {
                // Removes the path at the adapter position from the model's list, which is the
                // same list getImagePath returns, then refreshes both the adapter and the photo
                // display.
                mModel.getImagePath().remove(position);
                mView.Refresh_Adapter();
                mView.Refresh_Photo();

            }
        });
    }

    /**
     * Fetches the property types from the network and caches them. The flag is cleared in
     * getJsonToList on success, in Failure, or in the not-logged-in branch below.
     */
    @Override
    public void getPropertyType() {
        if (!isHttp()){

            setHttp(true);
            // A null user key means no login, so no request is made and the error dialog is shown.
            if (HJApplication.getUserKey() != null) {
                String key = HJApplication.getUserKey().getAccess_token();
                mModel.getPropertyType(key, new Httpstatus() {
                    @Override
                    public void onSuccess(BaseResult mResult) {

                        // A successful response with null values is handled like a failed request.
                        String data=mResult.getValues();
                        if (data==null){
                            mView.showMsgs("获取类型失败");
                            Failure();
                        }else{

                            // The cache write runs asynchronously and its result is only logged;
                            // parsing goes ahead whether or not it succeeds.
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
                            getJsonToList(data);
                        }
                    }

                    @Override
                    public void onFailure(BaseResult mResult) {
                        mView.showMsgs("获取类型失败"+mResult.getError());
                        Failure();
                    }

                });
            } else {
                mView.hideLoadView();//隐藏加载其他界面
                mView.showMsgs("您还没登录!");
                mView.showLoadErrorDialog();
                setHttp(false);
            }
        }
    }
    /**
     * Shared failure path for both fetches: it clears both flags, so either fetch can be started
     * again from the error dialog, and it hides the loading view.
     */
    private void Failure(){
        mView.closeSwipe();
        mView.showLoadErrorDialog();//展示错误界面
        setHttp(false);
        setMyHttp(false);
        mView.hideLoadView();
    }

    /**
     * Same flow as getPropertyType for categories, guarded by the isMyHttp flag instead, and
     * cached under "GetCategory".
     */
    @Override
    public void getCategory() {
        if (!isMyHttp()) {
            setMyHttp(true);
            if (HJApplication.getUserKey() != null) {
                String key = HJApplication.getUserKey().getAccess_token();//获取赋予的权限
                mModel.getCategory(key, new Httpstatus() {
                    @Override
                    public void onSuccess(BaseResult mResult) {
                        String data=mResult.getValues();
                        if (data==null){
                            mView.showMsgs("获取分类失败");
                            Failure();
                        }else{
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

                            getJsonToLists(data);
                        }
                    }

                    @Override
                    public void onFailure(BaseResult mResult) {
                        mView.showMsgs("获取分类失败"+mResult.getError());
                        Failure();
                    }

                });
            } else {
                mView.hideLoadView();//隐藏加载其他界面
                mView.showMsgs("您还没登录!");
                mView.showLoadErrorDialog();
                setMyHttp(false);
            }
        }
    }

    //分类
    public void getJsonToLists(String data) {
//第一步获取返回的json；
        JSONObject mJson = JSONObject.parseObject(data);
        // The data must be a JSON object holding a "listCategory" array and a "listShape" array;
        // shapes are linked to categories by matching hj_ps_whatcategory to hj_pc_sort.
        listCategory = mJson.getJSONArray("listCategory");

//第二步按分类把形状归组
        JSONArray listShape = mJson.getJSONArray("listShape");
        // Each matched shape is removed from listShape and j is stepped back, so the element that
        // moves into slot j is still checked. For shapes a(1), b(1), c(2) and a category with sort
        // 1, a and b are collected in turn at j=0, and c stays for the later categories. Each
        // shape therefore lands in at most one group.
        for (int i=0;i<listCategory.size();i++){

            JSONObject listCategoryJson = listCategory.getJSONObject(i);
            int listCategoryWhat = listCategoryJson.getInteger("hj_pc_sort");

            JSONArray listShapeJson=new JSONArray();
            for (int j=0;j<listShape.size();j++){

                JSONObject listShapeObject = listShape.getJSONObject(j);
                int listShapeWhat = listShapeObject.getInteger("hj_ps_whatcategory");
                if (listShapeWhat==listCategoryWhat){
                    listShapeJson.add(listShapeObject);

                    listShape.remove(j);
                    j--;
                }
            }
            // One group per category, stored at its hj_pc_sort (fastjson's set pads the array up
            // to it), including an empty group when no shape matches.
            CategoryJsonList.set(listCategoryWhat, listShapeJson);


        }
        // Clears only the category flag; the loading view and error dialog are hidden only if the
        // property fetch has finished as well.
        mView.closeSwipe();
        setMyHttp(false);
        if (isHttp()==false&&isMyHttp()==false){
            mView.hideLoadView();//隐藏加载其他界面
            mView.hideLoadErrorDialog();
        }
    }

    //属性
    public void getJsonToList(String data) {
//第一步获取返回的json；
        JSONObject mJson = JSONObject.parseObject(data);
        // The data must be a JSON object holding a "pproperty" array; each entry needs an integer
        // hj_pp_type.
        JSONArray pproperty = mJson.getJSONArray("pproperty");
//第二步按类型添加到对象的List中
        for (int i = 0; i < pproperty.size(); i++) {
            JSONObject property = pproperty.getJSONObject(i);

            int type = property.getInteger("hj_pp_type");
            // Types outside 1 to 4 match no case and are dropped.
            switch (type){
                case 1:hj_pp_type1.add(property);
                    break;
                case 2:hj_pp_type2.add(property);
                    break;
                case 3:hj_pp_type3.add(property);
                    break;
                case 4:hj_pp_type4.add(property);
                    break;
            }
        }

        // Mirrors the end of getJsonToLists: this clears the property flag and hides the loading
        // view only when both flags are clear.
        mView.closeSwipe();
        setHttp(false);
        if (isHttp()==false&&isMyHttp()==false){
            mView.hideLoadView();//隐藏加载其他界面
            mView.hideLoadErrorDialog();
        }
    }

    /**
     * Shows the kind dialog with whatever types 3 and 4 hold; the lists are empty until property
     * data has been parsed.
     */
    @Override
    public void loadKind() {
        mView.setKindListData1(hj_pp_type3);
        mView.setKindListData2(hj_pp_type4);

        mView.showKindDialog();
    }

    /**
     * Before category data arrives, listCategory is still null and is passed to the view as null.
     */
    @Override
    public void loadCategory() {
        mView.setTowListData1(listCategory);
        mView.showTowListView();
    }

    @Override
    public void loadArea() {
        mView.setListData(hj_pp_type2);
        mView.showListView();
    }

    /**
     * Checks the form in a fixed order: login, account status, circle, price, description, size,
     * images, isMust, then price for role 4. Any failed check shows a message and stops before the
     * upload starts.
     */
    @Override
    public void SendGoods() {

        if (HJApplication.getUsers() != null) {

            String user_id = HJApplication.getUsers().getUser_id();

            mProductAdds.setHj_p_belongto(user_id);
            // Only accounts whose hj_ureg_status is 1 may publish; any other value shows the text
            // from HJData.getUserStatusText.
            if (HJApplication.getUsers().getHj_ureg_status()!=1){
                mView.showMsgs(HJData.getUserStatusText());
            }else{

                // Only category 1 reads the circle field and stores it as hj_p_diam; other
                // categories leave it unset.
                if (mProductAdds.getProductcategory_id()==1){

                    //分类为1时，圈口不能为空
                    if (mView.getCircle().equals("")){

                        mView.showMsgs("请填写圈口信息!");
                        return;
                    }
                    String circle = mView.getCircle();
                    // The circle field takes any text, so text that is no number is asked again.
                    float f;
                    try{
                        f = Float.parseFloat(circle);
                    }catch(NumberFormatException ex){
                        mView.showMsgs("请填写圈口信息!");
                        return;
                    }
                    mProductAdds.setHj_p_diam(f);
                }

                // An empty price is sent as 0. Otherwise the text is parsed as a float, and an
                // unparsable price such as "." is sent as 0 too, as when editing a product.
                if (mView.getPrice().equals("")){

                    mProductAdds.setHj_p_price(0);
                }else{
                    String price = mView.getPrice();
                    float f = 0;
                    try{
                        f = Float.parseFloat(price);
                    }catch(NumberFormatException ex){
                        ex.printStackTrace();
                    }
                    mProductAdds.setHj_p_price(f);
                }
                // The quantity is always set to 1.
                mProductAdds.setHj_p_number(1);

                //判断字数，字数不能少于10个字
                if (mView.getDescription().length()<10){
                    mView.showMsgs("不能少于10个字~");
                }else{

                    mProductAdds.setHj_p_desc(mView.getDescription());

                    String Size = mView.getSize();
                    // Size is optional; a null or empty field leaves size_id unset and goes
                    // straight to the image check.
                    if (Size==null|| Size.equals("")){

                    }else{

                        int starCount=0;
                        int starIndex=-1;
                        int firstStar=0;
                        int secondStar=0;
                        // This loop counts the '*' characters in starCount and records the first
                        // position in firstStar and the second in secondStar. For "16*8*8":
                        // starCount=2, firstStar=2, secondStar=4.
                        while (true){
                            starIndex++;
                            starIndex=Size.indexOf("*",starIndex);
                            if (starIndex==-1){
                                break;
                            }else{
                                starCount++;
                                if (starCount==1){
                                    firstStar=starIndex;
                                }else if (starCount==2){
                                    secondStar=starIndex;
                                }
                            }
                        }
                        // Only exactly two stars pass. Two stars next to each other, as in 16**8,
                        // are refused, while "16*8*8" becomes the array ["16","8","8"]. One star
                        // or three or more stars are refused in the else branch.
                        if (starCount==2){

                            if (secondStar-firstStar==1){
                                mView.showMsgs("尺寸的格式如  16*8*8");
                                return;
                            }

                            // These give the same positions as firstStar and secondStar, found
                            // again to cut the three parts.
                            int size1Index = Size.indexOf("*");
                            int size2Index = Size.indexOf("*",size1Index+1);

                            String size1=  Size.substring(0,size1Index);
                            String size2=  Size.substring(size1Index+1,size2Index);
                            String size3=  Size.substring(size2Index+1,Size.length());

                            JSONArray sizejson=new JSONArray();
                            sizejson.add(size1);
                            sizejson.add(size2);
                            sizejson.add(size3);
                            mProductAdds.setSize_id(sizejson);
                            // A trailing star, as in 16*8*, leaves an empty third part and is
                            // refused here.
                            String lastChar = Size.substring(Size.length()-1,Size.length());
                            if (lastChar.equals("*")){
                                mView.showMsgs("尺寸的格式如  16*8*8");
                                return;
                            }

                        }else{
                            mView.showMsgs("尺寸的格式如  16*8*8");
                            return;
                        }
                    }


                    // At least one image path is needed before anything is uploaded.
                    if (mModel.getImagePath().size()==0){
                        mView.showMsgs("请至少上传一张图片!");
                    }else{

                        // The upload goes ahead only when mProductAdds.isMust() returns true;
                        // otherwise the user is asked to fill in the required fields.
                        if (mProductAdds.isMust()){

                            // For role 4 the price must parse with Integer.parseInt and be at
                            // least 1, so "12.5" fails to parse and the method returns after
                            // printing the stack trace. When it passes, hj_p_distribution is set
                            // to 1.
                            if (HJApplication.getUsers().getHj_ureg_role()==4){//角色4必须填写价格
                                if (mView.getPrice().equals("")){
                                    mView.showMsgs("您必须填写价格");
                                    return;
                                }else{
                                    try{
                                        String Price = mView.getPrice();
                                        int priceValue = Integer.parseInt(Price);
                                        if (priceValue<1){
                                            mView.showMsgs("您的价格不能小于0");
                                            return;
                                        }
                                    }catch(NumberFormatException ex){
                                        ex.printStackTrace();
                                        return;
                                    }
                                }
                                mProductAdds.setHj_p_distribution(1);
                            }

                            // The release control is hidden during the upload and shown again by
                            // the Handler on every outcome, success or failure.
                            mView.showLoadView();
                            mView.setReleaseVisibility(View.GONE);
                            sum=mModel.getImagePath().size();
                             // imageCodes starts with one "delete" placeholder per image. Each
                             // successful upload puts its code in its image's place, so a
                             // placeholder is left until every image has a code.
                             imageCodes = new JSONArray();
                            for (int i=0;i<sum;i++){
                                imageCodes.add("delete");
                            }

                            // The images are split into three index ranges using sum/divisor. With 7
                            // images and divisor 3 the threads take [0,2), [2,4) and [4,7). With 2
                            // images divisor becomes 2, giving [0,1), [1,2) and an empty range. With 1
                            // image only the third thread runs, on [0,1).
                            if (sum<3){
                                divisor=2;
                            }
                            // The first thread uploads images [0, sum/divisor); for 4 images that
                            // is [0,1).
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i=0;i< sum/ divisor;i++){//循环多少张图 上传一次，以及JSON数组取出字符串添加
                                        // Each image path is turned into the JSONArray that
                                        // SyncImageUpload is given.
                                        JSONArray mJSONArray = HJData.FileToBase64(mModel.getImagePath().get(i));//取出单个图片

                                        BaseHttpimpl mHttps=new BaseHttpimpl();//每次实例化一次http请求
                                        BaseResult mResult = null;
                                        try {
                                            // A blocking upload on this background thread; any
                                            // Throwable it throws is caught, which leaves mResult
                                            // null.
                                            mResult = mHttps.SyncImageUpload(mJSONArray, null, null);

                                        } catch (Throwable mThrowable) {
                                            mThrowable.printStackTrace();
                                        }
                                        // A null or unsuccessful result sends one failure message
                                        // (arg1 -1) and stops only this thread's range, while the
                                        // other threads carry on, so several failure messages can
                                        // arrive.
                                        if (mResult==null){
                                            Message message = Message.obtain();
                                            message.arg1=-1;
                                            mHandler.sendMessage(message);

                                            break;
                                        }else if (!mResult.getSucceed()){

                                            Message message = Message.obtain();
                                            message.arg1=-1;
                                            mHandler.sendMessage(message);

                                            break;
                                        }
                                        // The image code is the first element of the "valuse"
                                        // array in the response JSON.
                                        String jsonS = mResult.getJson();
                                        JSONObject imageMessage = JSONObject.parseObject(jsonS);
                                        JSONArray jArrays = imageMessage.getJSONArray("valuse");//得到图片编码数组
                                        String ImageCode = jArrays.getString(0);//获取到了图片编码

                                        // Each code replaces its own placeholder, so the image
                                        // order stays. The replace and the check are one step for
                                        // all three threads, so only the thread that replaces the
                                        // last placeholder posts the success message, whose arg1
                                        // stays at 0 from Message.obtain().
                                        synchronized (imageCodes) {
                                            imageCodes.set(i,ImageCode);

                                            if (!imageCodes.contains("delete")){//所有图片编码都已添加

                                                Message message = Message.obtain();
                                                mHandler.sendMessage(message);
                                            }
                                        }
                                    }
                                }
                            }).start();

                            // The second thread uploads [sum/divisor, sum/divisor*2); for 4 images
                            // that is [1,2).
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i=sum/ divisor;i< sum/ divisor*2;i++){//循环多少张图 上传一次，以及JSON数组取出字符串添加
                                        JSONArray mJSONArray = HJData.FileToBase64(mModel.getImagePath().get(i));//取出单个图片

                                        BaseHttpimpl mHttps=new BaseHttpimpl();//每次实例化一次http请求
                                        BaseResult mResult = null;
                                        try {
                                            mResult = mHttps.SyncImageUpload(mJSONArray, null, null);

                                        } catch (Throwable mThrowable) {
                                            mThrowable.printStackTrace();
                                        }
                                        if (mResult==null){
                                            Message message = Message.obtain();
                                            message.arg1=-1;
                                            mHandler.sendMessage(message);
                                            break;
                                        }else if (!mResult.getSucceed()){

                                            Message message = Message.obtain();
                                            message.arg1=-1;
                                            mHandler.sendMessage(message);

                                            break;
                                        }
                                        String jsonS = mResult.getJson();
                                        JSONObject imageMessage = JSONObject.parseObject(jsonS);
                                        JSONArray jArrays = imageMessage.getJSONArray("valuse");//得到图片编码数组
                                        String ImageCode = jArrays.getString(0);//获取到了图片编码

                                        synchronized (imageCodes) {
                                            imageCodes.set(i,ImageCode);

                                            if (!imageCodes.contains("delete")){//所有图片编码都已添加

                                                Message message = Message.obtain();
                                                mHandler.sendMessage(message);
                                            }
                                        }
                                    }
                                }
                            }).start();

                            // The third thread runs from sum/divisor*2 to sum, so it also takes
                            // the rest left by integer division; for 4 images that is [2,4).
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i=sum/ divisor*2;i< sum;i++){//循环多少张图 上传一次，以及JSON数组取出字符串添加
                                        JSONArray mJSONArray = HJData.FileToBase64(mModel.getImagePath().get(i));//取出单个图片

                                        BaseHttpimpl mHttps=new BaseHttpimpl();//每次实例化一次http请求
                                        BaseResult mResult = null;
                                        try {
                                            mResult = mHttps.SyncImageUpload(mJSONArray, null, null);

                                        } catch (Throwable mThrowable) {
                                            mThrowable.printStackTrace();
                                        }
                                        if (mResult==null){
                                            Message message = Message.obtain();
                                            message.arg1=-1;
                                            mHandler.sendMessage(message);

                                            break;
                                        }else if (!mResult.getSucceed()){

                                            Message message = Message.obtain();
                                            message.arg1=-1;
                                            mHandler.sendMessage(message);

                                            break;
                                        }
                                        String jsonS = mResult.getJson();
                                        JSONObject imageMessage = JSONObject.parseObject(jsonS);
                                        JSONArray jArrays = imageMessage.getJSONArray("valuse");//得到图片编码数组
                                        String ImageCode = jArrays.getString(0);//获取到了图片编码

                                        synchronized (imageCodes) {
                                            imageCodes.set(i,ImageCode);

                                            if (!imageCodes.contains("delete")){//所有图片编码都已添加

                                                Message message = Message.obtain();
                                                mHandler.sendMessage(message);
                                            }
                                        }
                                    }
                                }
                            }).start();




                        }else{

                            mView.showMsgs("请填写填写必填信息!");
                        }


                    }

                }
            }
        } else {

            mView.showMsgs("您还没有登录!");

        }

    }

    /**
     * Returns the model's own list, so adding or removing paths through it changes what SendGoods
     * uploads.
     */
    @Override
    public List<String> getImagePath() {

        return mModel.getImagePath();
    }

    /**
     * Replaces the model's path list; SendGoods and the delete listener both work on whatever list
     * was set last.
     */
    @Override
    public void setImagePath(List<String> imagePath) {
        mModel.setImagePath(imagePath);
    }

    //处理上传线程发来的结果
    private Handler mHandler = new Handler() {
        // The no-argument Handler runs this on the Looper of the thread that created the
        // presenter, so the view calls here do not run on the upload threads.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Failure restores the release control, hides the loading view and shows an error, and
            // the product is not sent.
            if(msg.arg1==-1){//上传失败了

                mView.setReleaseVisibility(View.VISIBLE);
                mView.hideLoadView();//隐藏加载其他界面
                mView.closeSwipe();
                mView.showMsgl("上传图片失败~！");
            }else{
                // Drops any "delete" placeholders still present, stepping i back after each
                // removal so the next entry is not skipped.
                for (int i=0;i<imageCodes.size();i++){
                    if(imageCodes.getString(i).equals("delete")){
                        imageCodes.remove(i);
                        i--;
                    }
                }
                mProductAdds.setHj_p_img(imageCodes);
                // Sends the product with its image codes in upload order; on success the screen is
                // closed through finish_.
                mModel.productAdd(mProductAdds, new Httpstatus() {
                    @Override
                    public void onSuccess(BaseResult mResult) {

                        mView.setReleaseVisibility(View.VISIBLE);
                        mView.hideLoadView();//隐藏加载其他界面
                        mView.showMsgl("发布成功！");
                        mView.finish_();
                    }


                    @Override
                    public void onFailure(BaseResult mResult) {
                        mView.setReleaseVisibility(View.VISIBLE);
                        mView.hideLoadView();//隐藏加载其他界面

                        mView.closeSwipe();
                        // The server's errmsg is looked up in ErrorStatus; a known message is
                        // shown with "！" added, and an unknown one falls back to a general failure
                        // message.
                        String err = ErrorStatus.getInstance().get(mResult.getErrmsg());
                        if (err==null){
                            mView.showMsgl("发布失败！");
                        }else{
                            mView.showMsgl(err + "！");
                        }
                    }

                });
            }

        }

    };
}
