/*
 * Edits an existing product listing: on creation it loads property types and categories, from the
 * local cache when present and from the server otherwise, and it wires view selection listeners
 * that write ids into one UpdateProducts request. Once both lists and a product id are present, it
 * loads the product's detail into the view. UpData validates the form, uploads local images on
 * three background threads that fill imageCodes, and mHandler then builds the final image list and
 * sends the update. isHttp tracks the property-type load and isMyHttp the category load;
 * toGoodsDetail waits until both are cleared. deleteGoods, sellGoods and the update all read
 * product_id from mGoodsjson, so they need getGoodsDetail to have succeeded first.
 */
package com.landano.hj.hj_my.presenter.impl;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.UserKey;
import com.landano.hj.db.CacheTab;
import com.landano.hj.db.DBCallback;
import com.landano.hj.hj_my.model.GoodsManage_model;
import com.landano.hj.hj_my.model.impl.GoodsManage_model_impl;
import com.landano.hj.hj_my.presenter.GoodsManage_presenter;
import com.landano.hj.hj_my.view.GoodsManage_view;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.UpdateProducts;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.task.HJCallback;
import com.landano.hj.utils.HJData;
import com.landano.hj.view.GetJsonListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class GoodsManage_presenter_impl extends BasePresenterImpl implements GoodsManage_presenter {
    private GoodsManage_view mView;
    private GoodsManage_model mModel;
    /**
     * Name of the category picked in the first list, kept so the shape listener can show
     * "category,shape" after the second pick.
     */
    private String category_texts;
    /**
     * Product detail from the server, set only in getGoodsDetail; until then it is null and
     * deleteGoods, sellGoods and the update path would fail on it.
     */
    private JSONObject mGoodsjson;
    /**
     * Full property list; getGoodsDetail reads property id n at position n - 1, for both kind_id
     * and color_id.
     */
    private JSONArray pproperty;
    /**
     * First kind pick, held until the second kind pick combines with it and clears it; second
     * picks made while it is null are ignored.
     */
    private String KindText;
    /**
     * Read in getGoodsDetail at the raw productcategory_id, with no offset, and handed to the view
     * by loadCategory.
     */
    private JSONArray listCategory;
    /**
     * Read in getGoodsDetail at shape_id - 1, so shape id 3 is taken from position 2.
     */
    private JSONArray listShape;
    /**
     * One slot per local image in the current upload, holding "delete" until that image's code
     * arrives; shared by the three upload threads, which lock on it.
     */
    private JSONArray imageCodes;
    /**
     * Count of local images in the current upload, read by all three threads to compute their
     * index ranges.
     */
    private int sum;
    private int divisor = 3;
    /**
     * Mix of server images, whose paths start with "h", and local file paths; getImagePaths hands
     * this same list to the view, and getGoodsDetail may replace it with the product's stored
     * images.
     */
    private List<String> ImagePaths;
    /**
     * Properties split by hj_pp_type in getJsonToList; type 2 feeds the area list, and types 3 and
     * 4 feed the two kind lists.
     */
    private JSONArray hj_pp_type1;
    private JSONArray hj_pp_type2;
    private JSONArray hj_pp_type3;
    private JSONArray hj_pp_type4;
    /**
     * Shapes grouped per category, stored at each category's hj_pc_sort; the category listener
     * reads it to fill the second list.
     */
    private JSONArray CategoryJsonList;
    /**
     * Update request filled field by field by the selection listeners and by UpData, then sent by
     * mHandler after the images are uploaded.
     */
    private UpdateProducts mUpdateProducts;
    /**
     * Product id waiting for its detail request; it is cleared once the request is made, so the
     * detail is requested only once.
     */
    private String product_id;

    /**
     * Receives the outcome of the image upload: arg1 -1 means an upload failed, and any other
     * message means every local image has a code, or that there were none to upload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Failure path: shows the release button again and reports the upload failure, leaving
            // the form filled so the user can retry.
            if (msg.arg1 == -1) {
                mView.setReleaseVisibility(View.VISIBLE);
                mView.hideLoadView();
                mView.closeSwipe();
                mView.showMsgl("上传图片失败~！");
            } else {
                // Drops any "delete" placeholder still there (each upload replaces its own). i--
                // re-checks the index after remove() shifts the rest left.
                for (int i = 0; i < imageCodes.size(); i++) {
                    if (imageCodes.getString(i).equals("delete")) {
                        imageCodes.remove(i);
                        i--;
                    }
                }
                // Final image list: first the file names of the server images, taken after the
                // last "/" (a path ending in /img/b.jpg gives b.jpg), then the new codes in upload
                // order.
                JSONArray imagepath = new JSONArray();
                for (int i = 0; i < ImagePaths.size(); i++) {
                    String firstChar = "" + ImagePaths.get(i).charAt(0);
                    // Only paths starting with "h" count as server images here; local paths are
                    // represented by their codes in imageCodes.
                    if (firstChar.equals("h")) {
                        int start = ImagePaths.get(i).lastIndexOf("/") + 1;
                        String imagename = ImagePaths.get(i).substring(start, ImagePaths.get(i).length());
                        imagepath.add(imagename);
                    }
                }
                imagepath.addAll(imageCodes);
                mUpdateProducts.setHj_p_img(imagepath);
                // product_id comes from the loaded detail, not from the field of the same name,
                // which was cleared when the detail was requested.
                mModel.UpdateProduct(HJApplication.getUserKey().getAccess_token(), mGoodsjson.getString("product_id"), mUpdateProducts, new Httpstatus() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // On success the list screens are told to refresh before this screen
                        // closes.
                        mView.broadcastRefresh();
                        mView.setReleaseVisibility(View.VISIBLE);
                        mView.hideLoadView();
                        mView.showMsgl("修改成功！");
                        mView.finish_();
                    }

                    @Override
                    public void onFailure(BaseResult result) {
                        mView.setReleaseVisibility(View.VISIBLE);
                        mView.hideLoadView();
                        mView.closeSwipe();
                        mView.showMsgl("修改失败！");
                    }
                });
            }
        }
    };

    /**
     * The lists are created empty here so getJsonToList can add to them and getImagePaths returns
     * a list before any detail is loaded.
     */
    public GoodsManage_presenter_impl(GoodsManage_view mView) {
        this.mView = mView;
        mModel = new GoodsManage_model_impl();
        ImagePaths = new ArrayList<>();
        hj_pp_type1 = new JSONArray();
        hj_pp_type2 = new JSONArray();
        hj_pp_type3 = new JSONArray();
        hj_pp_type4 = new JSONArray();
        CategoryJsonList = new JSONArray();
        mUpdateProducts = new UpdateProducts();
    }

    @Override
    public void onCreate(JSONObject jsonObject) {
        // Each cache lookup stands alone: a hit builds the lists from the cached JSON, and a miss
        // starts the network load, which also stores the result in the cache.
        mModel.getCache("GetPropertyType", new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab cache) {
                String data = cache.getJson();
                JSONObject PropertyType = JSONObject.parseObject(data);
                pproperty = PropertyType.getJSONArray("pproperty");
                mView.showLoadView();
                getJsonToList(cache.getJson());
            }

            @Override
            public void onFailure() {
                mView.showLoadView();
                getPropertyType();
            }
        });
        // Same pattern for categories and shapes; the resulting lists back loadCategory and the
        // category text in getGoodsDetail.
        mModel.getCache("GetCategory", new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab cache) {
                String data = cache.getJson();
                JSONObject Category = JSONObject.parseObject(data);
                listCategory = Category.getJSONArray("listCategory");
                listShape = Category.getJSONArray("listShape");
                mView.showLoadView();
                getJsonToLists(cache.getJson());
            }

            @Override
            public void onFailure() {
                mView.showLoadView();
                getCategory();
            }
        });
        // Each selection listener below only updates the view and writes an id into
        // mUpdateProducts; nothing is sent until UpData.
        mView.getAreaJson(new GetJsonListener() {
            @Override
            public void getJson(JSONObject jsonObject) {
                String hj_pp_name = jsonObject.getString("hj_pp_name");
                mView.setArea(hj_pp_name);
                mView.hideListView();
                // The area pick's property_id becomes the district id sent with the update.
                mUpdateProducts.setDistrict_id(jsonObject.getInteger("property_id"));
            }
        });
        mView.getCategoryJson(new GetJsonListener() {
            @Override
            public void getJson(JSONObject jsonObject) {
                category_texts = jsonObject.getString("hj_pc_name");
                mView.setCategory(category_texts);
                int hj_pc_sort = jsonObject.getInteger("hj_pc_sort");
                // CategoryJsonList is keyed by hj_pc_sort (see getJsonToLists).
                JSONArray jsonArray = CategoryJsonList.getJSONArray(hj_pc_sort);
                mView.setTowListData2(jsonArray);
                // For example, picking a category whose hj_pc_sort is 2 fills the second list from
                // CategoryJsonList at index 2 and stores its productcategory_id.
                int type = jsonObject.getInteger("productcategory_id");
                mUpdateProducts.setProductcategory_id(type);
            }
        });
        mView.getCategory2Json(new GetJsonListener() {
            @Override
            public void getJson(JSONObject jsonObject) {
                String hj_ps_name = jsonObject.getString("hj_ps_name");
                mView.setCategory(category_texts + "," + hj_ps_name);
                mView.hideTowListView();
                mUpdateProducts.setShape_id(jsonObject.getInteger("shape_id"));
                // The diameter field is shown only for productcategory_id 1, the same rule
                // getGoodsDetail applies when loading the product.
                if (mUpdateProducts.getProductcategory_id() == 1) {
                    mView.setCircleVisibility(View.VISIBLE);
                } else {
                    mView.setCircleVisibility(View.GONE);
                }
            }
        });
        mView.getKindJson1(new GetJsonListener() {
            @Override
            public void getJson(JSONObject jsonObject) {
                KindText = jsonObject.getString("hj_pp_name");
                mView.setKind(KindText);
                mUpdateProducts.setKind_id(jsonObject.getInteger("property_id"));
            }
        });
        mView.getKindJson2(new GetJsonListener() {
            @Override
            public void getJson(JSONObject jsonObject) {
                // The combined "kind,color" text is shown only when a first kind was picked; the
                // pair resets so the next dialog starts over.
                if (KindText != null) {
                    String hj_pp_name = jsonObject.getString("hj_pp_name");
                    mView.setKind(KindText + "," + hj_pp_name);
                    KindText = null;
                    mView.hideKindDialog();
                    mUpdateProducts.setColor_id(jsonObject.getInteger("property_id"));
                }
            }
        });
        // Without a product object no detail is loaded; otherwise the id waits in product_id, and
        // whichever list load finishes last calls toGoodsDetail again.
        if (jsonObject != null) {
            product_id = jsonObject.getString("product_id");
            toGoodsDetail();
        }
    }

    // getGoodsDetail indexes into listCategory, listShape and pproperty: the detail is requested
    // once both lists are there.
    private void toGoodsDetail() {
        // Both load flags must be clear as well as both lists present; clearing product_id
        // afterwards makes later calls do nothing.
        if (product_id != null && listCategory != null && pproperty != null && !isHttp() && !isMyHttp()) {
            getGoodsDetail(product_id);
            product_id = null;
        }
    }

    @Override
    public void UpData() {
        // Each early exit below shows a message and returns without uploading anything.
        UserKey userKey = HJApplication.getUserKey();
        if (userKey == null) {
            mView.showMsgs("您还没登录!");
        } else {
            // The quantity is always sent as 1.
            mUpdateProducts.setHj_p_number(1);
            // An empty price or "议价" sends 0, and getGoodsDetail shows 0 as "议价", so the
            // negotiable state survives a round trip; an unparsable price also sends 0 because f
            // stays at 0.
            if (mView.getPrice().equals("")) {
                mUpdateProducts.setHj_p_price(0);
            } else if (mView.getPrice().equals("议价")) {
                mUpdateProducts.setHj_p_price(0);
            } else {
                float f = 0;
                try {
                    f = Float.parseFloat(mView.getPrice());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                mUpdateProducts.setHj_p_price(f);
            }
            // An unparsable diameter, like an empty one, leaves the stored diameter unchanged.
            if (!mView.getCircle().equals("")) {
                try {
                    mUpdateProducts.setHj_p_diam(Float.parseFloat(mView.getCircle()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The description is required; with it missing, neither size nor images are checked.
            if (mView.getDescription().equals("")) {
                mView.showMsgs("请填写产品描述!");
            } else {
                mUpdateProducts.setHj_p_desc(mView.getDescription());
                // addSize shows its own format message when it returns false; it returns true for
                // an empty size, leaving size_id as it was.
                if (addSize()) {
                    if (ImagePaths.size() == 0) {
                        mView.showMsgs("请至少上传一张图片!");
                    } else {
                        mView.showLoadView();
                        // A fresh array for each submit, so codes from an earlier failed attempt
                        // are not reused.
                        imageCodes = new JSONArray();
                        List<String> imagepath = new ArrayList<>();
                        // Only local paths, those not starting with "h", need uploading; server
                        // images are already stored.
                        for (int i = 0; i < ImagePaths.size(); i++) {
                            String firstChar = "" + ImagePaths.get(i).charAt(0);
                            if (!firstChar.equals("h")) {
                                imagepath.add(ImagePaths.get(i));
                            }
                        }
                        // With nothing to upload, an empty message goes straight to the success
                        // path, so the update is sent with the existing image names only.
                        if (imagepath.size() == 0) {
                            mHandler.sendMessage(Message.obtain());
                        } else {
                            sum = imagepath.size();
                            // placeholders; the upload is complete once each one is replaced by its code
                            for (int b = 0; b < sum; b++) {
                                imageCodes.add("delete");
                            }
                            // The local images are split over three threads by sum / divisor. For sum
                            // = 7 and divisor = 3 the ranges are [0,2), [2,4) and [4,7). For sum = 2
                            // and divisor = 2 they are [0,1), [1,2) and an empty third range. For sum
                            // = 1 the first two ranges are empty and the third takes index 0. divisor
                            // is only ever lowered here and never set back to 3.
                            if (sum < 3) {
                                divisor = 2;
                            }
                            // First of three upload threads; each one encodes a file, uploads it
                            // synchronously and writes the returned code into its own slot of
                            // imageCodes.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // First slice: indexes 0 up to sum / divisor.
                                    for (int i = 0; i < sum / divisor; i++) {
                                        // HJData.FileToBase64 encodes the local file, and
                                        // SyncImageUpload blocks this background thread until the
                                        // server answers.
                                        JSONArray jsonArray = HJData.FileToBase64(imagepath.get(i));
                                        BaseHttpimpl baseHttp = new BaseHttpimpl();
                                        BaseResult result = null;
                                        try {
                                            result = baseHttp.SyncImageUpload(jsonArray, null, null);
                                        } catch (Throwable t) {
                                            t.printStackTrace();
                                        }
                                        // A thrown upload leaves result null and is treated like
                                        // an unsuccessful one: a failure message is sent and this
                                        // thread stops, while its slot keeps "delete", so no
                                        // thread ever sends the completion message for this
                                        // attempt.
                                        if (result == null) {
                                            Message message = Message.obtain();
                                            message.arg1 = -1;
                                            mHandler.sendMessage(message);
                                            break;
                                        } else if (!result.getSucceed()) {
                                            Message message = Message.obtain();
                                            message.arg1 = -1;
                                            mHandler.sendMessage(message);
                                            break;
                                        } else {
                                            // The image code is the first element of the "valuse"
                                            // array in the upload result's JSON.
                                            String ImageCode = JSONObject.parseObject(result.getJson()).getJSONArray("valuse").getString(0);
                                            // Replaces placeholder i, so the codes keep the order
                                            // of the images. No placeholder left means every image
                                            // has returned a code; the lock lets only the thread
                                            // that fills the last one send the completion message.
                                            synchronized (imageCodes) {
                                                imageCodes.set(i, ImageCode);
                                                if (!imageCodes.contains("delete")) {
                                                    Message msg = Message.obtain();
                                                    mHandler.sendMessage(msg);
                                                }
                                            }
                                        }
                                    }
                                }
                            }).start();
                            // Same steps as the first thread, over the second slice of local
                            // images.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Second slice: indexes sum / divisor up to 2 * (sum / divisor).
                                    for (int i = sum / divisor; i < sum / divisor * 2; i++) {
                                        JSONArray jsonArray = HJData.FileToBase64(imagepath.get(i));
                                        BaseHttpimpl baseHttp = new BaseHttpimpl();
                                        BaseResult result = null;
                                        try {
                                            result = baseHttp.SyncImageUpload(jsonArray, null, null);
                                        } catch (Throwable t) {
                                            t.printStackTrace();
                                        }
                                        if (result == null) {
                                            Message message = Message.obtain();
                                            message.arg1 = -1;
                                            mHandler.sendMessage(message);
                                            break;
                                        } else if (!result.getSucceed()) {
                                            Message message = Message.obtain();
                                            message.arg1 = -1;
                                            mHandler.sendMessage(message);
                                            break;
                                        } else {
                                            String ImageCode = JSONObject.parseObject(result.getJson()).getJSONArray("valuse").getString(0);
                                            synchronized (imageCodes) {
                                                imageCodes.set(i, ImageCode);
                                                if (!imageCodes.contains("delete")) {
                                                    Message msg = Message.obtain();
                                                    mHandler.sendMessage(msg);
                                                }
                                            }
                                        }
                                    }
                                }
                            }).start();
                            // Same steps again, over the last slice, which takes the remainder.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Third slice: everything from 2 * (sum / divisor) to sum, so any
                                    // remainder of the division lands here.
                                    for (int i = sum / divisor * 2; i < sum; i++) {
                                        JSONArray jsonArray = HJData.FileToBase64(imagepath.get(i));
                                        BaseHttpimpl baseHttp = new BaseHttpimpl();
                                        BaseResult result = null;
                                        try {
                                            result = baseHttp.SyncImageUpload(jsonArray, null, null);
                                        } catch (Throwable t) {
                                            t.printStackTrace();
                                        }
                                        if (result == null) {
                                            Message message = Message.obtain();
                                            message.arg1 = -1;
                                            mHandler.sendMessage(message);
                                            break;
                                        } else if (!result.getSucceed()) {
                                            Message message = Message.obtain();
                                            message.arg1 = -1;
                                            mHandler.sendMessage(message);
                                            break;
                                        } else {
                                            String ImageCode = JSONObject.parseObject(result.getJson()).getJSONArray("valuse").getString(0);
                                            synchronized (imageCodes) {
                                                imageCodes.set(i, ImageCode);
                                                if (!imageCodes.contains("delete")) {
                                                    Message msg = Message.obtain();
                                                    mHandler.sendMessage(msg);
                                                }
                                            }
                                        }
                                    }
                                }
                            }).start();

                        }
                    }
                }
            }
        }
    }

    @Override
    public void getPropertyType() {
        // The flag makes a second call ignored while a property-type load is running; it is
        // cleared by getJsonToList on success or by Failure.
        if (!isHttp()) {
            setHttp(true);
            if (HJApplication.getUserKey() != null) {
                String key = HJApplication.getUserKey().getAccess_token();
                mModel.getPropertyType(key, new Httpstatus() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // A success without values is handled like a failed request.
                        String data = result.getValues();
                        if (data == null) {
                            mView.showMsgs("获取类型失败");
                            Failure();
                        } else {
                            // The cache write is not waited on: the lists are built from data at
                            // once, and the cache outcome is only logged.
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
                    public void onFailure(BaseResult result) {
                        mView.showMsgs("获取类型失败" + result.getError());
                        Failure();
                    }
                });
            } else {
                // Not logged in: the flag is cleared here so the load can be retried after login.
                mView.hideLoadView();
                mView.showMsgs("您还没登录!");
                mView.showLoadErrorDialog();
                setHttp(false);
            }
        }
    }


    @Override
    public void getCategory() {
        // Same flow as getPropertyType, guarded by its own flag so both loads can run at the same
        // time.
        if (!isMyHttp()) {
            setMyHttp(true);
            if (HJApplication.getUserKey() != null) {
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
                            getJsonToLists(data);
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
                setMyHttp(false);
            }
        }
    }

    @Override
    public void getGoodsDetail(String product_id) {
        UserKey userKey = HJApplication.getUserKey();
        if (userKey == null) {
            mView.showMsgs("您还没登录!");
        } else {
            // The loading view stays until the detail has been applied or Failure hides it.
            mView.showLoadView();
            mModel.GetProductDetail(userKey.getAccess_token(), product_id, new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    String data = result.getValues();
                    if (data == null) {
                        mView.showMsgs("获取数据失败!");
                        Failure();
                    } else {
                        // The parsed detail is kept for the later update, delete and sell calls.
                        mGoodsjson = JSONObject.parseObject(data);
                        String type = "";
                        if (mGoodsjson.getInteger("productcategory_id") != null) {
                            // For example, productcategory_id 2 takes listCategory at position 2;
                            // shape_id 0 means no shape, and shape_id 3 adds the name at listShape
                            // position 2.
                            type = listCategory.getJSONObject(mGoodsjson.getInteger("productcategory_id")).getString("hj_pc_name");
                        }
                        if (mGoodsjson.getInteger("shape_id") != null) {
                            if (mGoodsjson.getInteger("shape_id") != 0) {
                                type = type + "," + listShape.getJSONObject(mGoodsjson.getInteger("shape_id") - 1).getString("hj_ps_name");
                            }
                        }

                        mView.setCategory(type);
                        type = "";
                        if (mGoodsjson.getInteger("kind_id") != null) {
                            if (mGoodsjson.getInteger("kind_id") > 0) {
                                // For example, kind_id 2 shows pproperty at position 1; an id of 0
                                // or less adds nothing, though a color is still prefixed with ",".
                                type = pproperty.getJSONObject(mGoodsjson.getInteger("kind_id") - 1).getString("hj_pp_name");
                            }
                        }
                        if (mGoodsjson.getInteger("color_id") != null) {
                            if (mGoodsjson.getInteger("color_id") > 0) {
                                type = type + "," + pproperty.getJSONObject(mGoodsjson.getInteger("color_id") - 1).getString("hj_pp_name");
                            }
                        }
                        mView.setKind(type);
                        try {
                            // A missing hj_p_img gives null, and the exception from size() is
                            // caught, so the image list stays as it was; an empty array also
                            // leaves it unchanged.
                            JSONArray jsonArray = mGoodsjson.getJSONArray("hj_p_img");
                            if (jsonArray.size() != 0) {
                                jsonArray.setRelatedArray(jsonArray);
                                // ImagePaths now refers to the hj_p_img array itself, and the view
                                // is told to redraw its photos from it.
                                ImagePaths = (List<String>) jsonArray.getRelatedArray();
                                mView.Refresh_Photo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // getIntValue gives 0 for a missing productcategory_id.
                        if (mGoodsjson.getIntValue("productcategory_id") == 1) {
                            String circle = mGoodsjson.getString("hj_p_diam");
                            mView.setCircleVisibility(View.VISIBLE);
                            mView.setCircle(circle);
                        }

                        try {
                            // Sizes are joined with "*", so ["16","8","8"] shows as "16*8*8", the
                            // same form addSize parses back on submit.
                            JSONArray size_id = mGoodsjson.getJSONArray("size_id");
                            String size_ids = "";
                            if (size_id != null) {
                                if (size_id.size() != 0) {
                                    for (int i = 0; i < size_id.size(); i++) {
                                        size_ids = size_ids + size_id.getString(i);
                                        if (i != size_id.size() - 1) {
                                            size_ids = size_ids + "*";
                                        }
                                    }
                                }
                            }

                            mView.setSize(size_ids);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A whole price shows without a fraction ("12"), 12.5 shows as "12.5" and 0
                        // shows as "议价".
                        Float price = mGoodsjson.getFloat("hj_p_price");
                        String hj_p_price = price % 1 == 0 ? "" + price.intValue() : "" + price;
                        if (hj_p_price.equals("0")) {
                            hj_p_price = "议价";
                        }
                        mView.setPrice(hj_p_price);
                        HJData.getRole(mGoodsjson.getInteger("hj_ureg_role"));
                        // The area text is looked up by district_id through HJData and shown in
                        // the area field.
                        String area = HJData.getArea(mGoodsjson.getInteger("district_id"));
                        mView.setArea(area);
                        String hj_p_desc = mGoodsjson.getString("hj_p_desc");
                        mView.setDescription(hj_p_desc);
                        mView.hideLoadView();
                        mView.hideLoadErrorDialog();
                    }
                }

                @Override
                public void onFailure(BaseResult result) {
                    // Clears both load flags and shows the load-error dialog.
                    Failure();
                }
            });
        }
    }


    /**
     * Groups the shapes under their category: a shape goes to the category whose hj_pc_sort equals
     * its hj_ps_whatcategory. CategoryJsonList holds each category's shapes at its hj_pc_sort.
     */
    public void getJsonToLists(String data) {
        JSONObject json = JSONObject.parseObject(data);
        listCategory = json.getJSONArray("listCategory");
        // The field keeps its own copy for getGoodsDetail, since the loop below empties this one.
        this.listShape = JSONObject.parseObject(data).getJSONArray("listShape");
        JSONArray listShape = json.getJSONArray("listShape");
        // For example, a category with hj_pc_sort 1 and shapes whose hj_ps_whatcategory values are
        // 1, 2, 1 collects the first and third; only the shape with 2 is left for later
        // categories.
        for (int i = 0; i < listCategory.size(); i++) {
            int hj_pc_sort = listCategory.getJSONObject(i).getInteger("hj_pc_sort");
            JSONArray jsonArray = new JSONArray();
            for (int j = 0; j < listShape.size(); j++) {
                JSONObject ShapeObject = listShape.getJSONObject(j);
                int hj_ps_whatcategory = ShapeObject.getInteger("hj_ps_whatcategory");
                if (hj_ps_whatcategory == hj_pc_sort) {
                    jsonArray.add(ShapeObject);
                    // Removing a matched shape means each shape lands in at most one category and
                    // later categories scan fewer; j-- re-checks the index after the shift.
                    listShape.remove(j);
                    j--;
                }
            }
            // Stored at the category's hj_pc_sort (fastjson's set pads the array up to it); a
            // category with no shapes still gets an empty array.
            CategoryJsonList.set(hj_pc_sort, jsonArray);
        }
        // Clears the category flag; the loading view is hidden only if the property-type load is
        // also done, and then a waiting detail request can start.
        mView.closeSwipe();
        setMyHttp(false);
        if (!isHttp() && !isMyHttp()) {
            mView.hideLoadView();
            mView.hideLoadErrorDialog();
        }
        toGoodsDetail();
    }


    /**
     * Splits the properties by hj_pp_type into four lists and skips any other type; the lists are
     * appended to, so a second call adds each entry again.
     */
    public void getJsonToList(String data) {
        pproperty = JSONObject.parseObject(data).getJSONArray("pproperty");
        for (int i = 0; i < pproperty.size(); i++) {
            JSONObject ppropertyObject = pproperty.getJSONObject(i);
            int hj_pp_type = ppropertyObject.getInteger("hj_pp_type");
            switch (hj_pp_type) {
                case 1:
                    hj_pp_type1.add(ppropertyObject);
                    break;
                case 2:
                    hj_pp_type2.add(ppropertyObject);
                    break;
                case 3:
                    hj_pp_type3.add(ppropertyObject);
                    break;
                case 4:
                    hj_pp_type4.add(ppropertyObject);
                    break;
            }
        }
        mView.closeSwipe();
        setHttp(false);
        // Same finish as getJsonToLists, for the property-type flag.
        if (!isHttp() && !isMyHttp()) {
            mView.hideLoadView();
            mView.hideLoadErrorDialog();
        }
        toGoodsDetail();
    }

    @Override
    public void loadKind() {
        // Types 3 and 4 fill the two columns of the kind dialog; before the property types load
        // these lists are empty.
        mView.setKindListData1(hj_pp_type3);
        mView.setKindListData2(hj_pp_type4);
        mView.showKindDialog();
    }

    @Override
    public void loadCategory() {
        // listCategory is null until the categories load.
        mView.setTowListData1(listCategory);
        mView.showTowListView();
    }

    @Override
    public void loadArea() {
        // Area choices come from properties of type 2.
        mView.setListData(hj_pp_type2);
        mView.showListView();
    }


    @Override
    public List<String> getImagePaths() {
        return ImagePaths;
    }

    /**
     * Clears both flags whichever load failed, so either load can be retried, then shows the error
     * dialog.
     */
    private void Failure() {
        setHttp(false);
        setMyHttp(false);
        mView.hideLoadView();
        mView.showLoadErrorDialog();
    }

    /**
     * Accepts an empty size, or exactly two '*' that are not adjacent with no '*' at the end, and
     * stores the three parts as size_id. "16*8*8" gives "16", "8", "8" and true; "16**8", "16*8"
     * and "1*2*3*4" show the format message and return false.
     */
    private boolean addSize() {
        String size = mView.getSize();

        // A missing or empty size is allowed and leaves size_id as it was.
        if (size == null || size.equals("")) {

        } else {
            int i = -1;
            int starCount = 0;
            int firstStar = 0;
            int secondStar = 0;
            while (true) {
                i++;
                // i is moved one past the last '*' found before searching again, so each '*' is
                // counted once; the first search starts at position 0.
                i = size.indexOf("*", i);
                if (i == -1) {
                    if (starCount == 2) {
                        // firstStar and secondStar are the '*' positions. If they are adjacent,
                        // the middle part is empty.
                        if (secondStar - firstStar == 1) {
                            mView.showMsgs("尺寸的格式如  16*8*8");
                            return false;
                        } else {
                            // The positions are looked up again here, and they match firstStar and
                            // secondStar.
                            int i1 = size.indexOf("*");
                            int i2 = size.indexOf("*", i1 + 1);
                            String s1 = size.substring(0, i1);
                            String s2 = size.substring(i1 + 1, i2);
                            String s3 = size.substring(i2 + 1, size.length());
                            JSONArray jsonArray = new JSONArray();
                            jsonArray.add(s1);
                            jsonArray.add(s2);
                            jsonArray.add(s3);
                            // size_id is stored before the trailing '*' check, so "16*8*" keeps
                            // the parts "16", "8", "" in the request while returning false.
                            mUpdateProducts.setSize_id(jsonArray);
                            if (size.substring(size.length() - 1, size.length()).equals("*")) {
                                mView.showMsgs("尺寸的格式如  16*8*8");
                                return false;
                            } else {
                                return true;
                            }
                        }
                    } else {
                        mView.showMsgs("尺寸的格式如  16*8*8");
                        return false;
                    }
                } else {
                    starCount++;
                    if (starCount == 1) {
                        firstStar = i;
                    } else if (starCount == 2) {
                        secondStar = i;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void deleteGoods() {
        // Not logged in: besides the message, Failure clears the flags and shows the error dialog.
        if (HJApplication.getUserKey() == null) {
            mView.showMsgs("您还没登录!");
            Failure();
        } else {
            mView.showLoadView();
            // Needs mGoodsjson from a successful getGoodsDetail for the product id.
            mModel.DeleteProduct(HJApplication.getUserKey().getAccess_token(), mGoodsjson.getString("product_id"), new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    // Success refreshes the lists, then closes this screen.
                    mView.broadcastRefresh();
                    mView.hideLoadView();
                    mView.showMsgl("删除成功！");
                    mView.finish_();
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
    public void sellGoods() {
        if (HJApplication.getUserKey() == null) {
            mView.showMsgs("您还没登录!");
            Failure();
        } else {
            mView.showLoadView();
            // Same flow as deleteGoods, but marks the product as sold instead of removing it.
            mModel.SetProductSell(HJApplication.getUserKey().getAccess_token(), mGoodsjson.getString("product_id"), new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    mView.broadcastRefresh();
                    mView.hideLoadView();
                    mView.showMsgl("修改成功！");
                    mView.finish_();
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
