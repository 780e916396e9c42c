/*
 * Presenter for a goods detail screen. It loads two lookup sets through the model's
 * cache-or-network call: property names, and category and shape names. Once both have arrived it
 * fetches one product, turns its ids into readable names and text, and pushes them to the view.
 * The parsed product is kept in mGoodsjson and the raw response in mBaseResult. The collect, chat,
 * shop, order, resale and WeChat-share actions all read these fields, so they rely on a detail
 * load having succeeded first. Any failed load goes through Failure, which replaces the loading
 * view with an error dialog.
 */
package com.landano.hj.hj_goods.presenter.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.UserKey;
import com.landano.hj.db.CacheTab;
import com.landano.hj.db.DBCallback;
import com.landano.hj.hj_goods.model.GoodsDetail_model;
import com.landano.hj.hj_goods.model.impl.GoodsDetail_model_impl;
import com.landano.hj.hj_goods.presenter.GoodsDetail_presenter;
import com.landano.hj.hj_goods.view.GoodsDetail_view;
import com.landano.hj.hj_im.utils.RongCloudEvent;
import com.landano.hj.hj_send.model.SendGoods_model;
import com.landano.hj.hj_send.model.impl.SendGoods_model_impl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.ProductParams;
import com.landano.hj.http.bean.productAdds;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.utils.HJData;
import com.landano.hj.utils.ShareUtils;
import com.landano.hj.utils.file.FileUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetail_presenter_impl extends BasePresenterImpl implements GoodsDetail_presenter
{
    private GoodsDetail_view mView;
    private JSONObject mGoodsjson;
    private GoodsDetail_model mModel;
    /**
     * Property names. A product's kind_id and color_id both index into this list after subtracting
     * one.
     */
    private JSONArray pproperty;
    /**
     * Category names, looked up with productcategory_id itself as the index.
     */
    private JSONArray listCategory;
    /**
     * Shape names, looked up with shape_id minus one.
     */
    private JSONArray listShape;
    private String goodsname;
    private String userShopId;
    /**
     * Raw detail response, kept so toProductOrder can parse its full JSON.
     */
    private BaseResult mBaseResult;
    private ProductParams mProParams;
    /**
     * Id of the product still waiting to be requested. It is cleared once the request has started.
     */
    private String product_id;

    public GoodsDetail_presenter_impl(GoodsDetail_view mGoodsDetail_view)
    {
        this.mView = mGoodsDetail_view;
        mModel = new GoodsDetail_model_impl();
    }

    /**
     * The two lookups run independently and in any order. Each success calls toGoodsDetail, and
     * either failure shows the error dialog.
     */
    @Override
    public void onCreate(JSONObject jsonObject)
    {
        // Without a product_id the page only loads the lists and requests nothing.
        product_id = jsonObject == null ? null : jsonObject.getString("product_id");
        // 获取 属性填充内容 的信息（缓存里没有时从网络取）
        mModel.getCacheOrHttp("GetPropertyType", new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab cache)
            {
                String data = cache.getJson();
                JSONObject propertyType = JSONObject.parseObject(data);
                pproperty = propertyType.getJSONArray("pproperty");
                // Only the later of the two successful lookups gets past toGoodsDetail's check,
                // because that check needs both lists to be set.
                toGoodsDetail();
            }

            @Override
            public void onFailure()
            {
                Failure();
            }
        });
        // 获取分类的信息
        mModel.getCacheOrHttp("GetCategory", new DBCallback<CacheTab>() {
            @Override
            public void onSuccess(CacheTab cache)
            {
                String data = cache.getJson();
                JSONObject category = JSONObject.parseObject(data);
                listCategory = category.getJSONArray("listCategory");
                listShape = category.getJSONArray("listShape");
                toGoodsDetail();
            }

            @Override
            public void onFailure()
            {
                Failure();
            }
        });
    }

    // 详情要用分类和属性列表，两个都有了才请求
    private void toGoodsDetail()
    {
        // listShape is not checked because the same callback that sets listCategory also sets it.
        if (product_id != null && pproperty != null && listCategory != null)
        {
            getGoodsDetail(product_id);
            // Clearing the id makes any later call to toGoodsDetail do nothing, so each onCreate
            // requests the detail at most once.
            product_id = null;
        }
    }

    @Override
    public void getGoodsDetail(String product_id)
    {
        // The request needs the logged-in user's access token. Without it a message is shown and
        // no loading view appears.
        UserKey userKey = HJApplication.getUserKey();
        if (userKey == null)
        {
            mView.showMsgs("您还没登录!");
            return;
        }
        mView.showLoadView();// 显示加载动画
        mModel.GetProductDetail(userKey.getAccess_token(), product_id, new Httpstatus() {
            @Override
            public void onSuccess(BaseResult result)
            {
                // Saved so the order page can later be built from the same response.
                mBaseResult = result;
                // 获取数据
                String data = result.getValues();
                if (data == null)
                {
                    mView.showMsgs("获取数据失败!");
                    Failure();
                    return;
                }
                mGoodsjson = JSONObject.parseObject(data);
                // Reset on every load, then built by joining the category, shape, kind and color
                // names with "-".
                goodsname = "";
                userShopId = mGoodsjson.getString("hj_p_belongto");
                // 分类id
                if (mGoodsjson.getInteger("productcategory_id") != null)
                {
                    // The category id is used directly as the list index. For example, id 2 reads
                    // listCategory entry 2, while the shape, kind and color ids below are each
                    // shifted down by one.
                    String categoryName = listCategory.getJSONObject(mGoodsjson.getInteger("productcategory_id")).getString("hj_pc_name");
                    goodsname = goodsname + categoryName;
                }
                // 形态id
                if (mGoodsjson.getInteger("shape_id") != null)
                {
                    if (mGoodsjson.getInteger("shape_id") != 0)
                    {
                        // A shape_id of 0 adds no shape name. Shape_id 3 reads listShape entry 2.
                        String shapeName = listShape.getJSONObject(mGoodsjson.getInteger("shape_id") - 1).getString("hj_ps_name");
                        goodsname = goodsname + "-" + shapeName;
                    }
                }
                // 种类id
                if (mGoodsjson.getInteger("kind_id") != null)
                {
                    if (mGoodsjson.getInteger("kind_id") > 0)
                    {
                        // Kind and color both read pproperty, so kind_id 4 and color_id 4 would
                        // give the same entry 3.
                        String kindName = pproperty.getJSONObject(mGoodsjson.getInteger("kind_id") - 1).getString("hj_pp_name");
                        goodsname = goodsname + "-" + kindName;
                    }
                }
                // 颜色id
                if (mGoodsjson.getInteger("color_id") != null)
                {
                    if (mGoodsjson.getInteger("color_id") > 0)
                    {
                        String colorName = pproperty.getJSONObject(mGoodsjson.getInteger("color_id") - 1).getString("hj_pp_name");
                        goodsname = goodsname + "-" + colorName;
                    }
                }

                // 图片
                JSONArray jsonArray = mGoodsjson.getJSONArray("hj_p_img");
                // Images reach the view only when the list is non-empty. Pager dots are added only
                // when there are two or more images.
                if (jsonArray != null && jsonArray.size() != 0)
                {
                    mView.setGoodsImage(jsonArray);
                    mView.setFillPagerData(jsonArray);
                    if (jsonArray.size() != 1)
                    {
                        mView.setPoint(jsonArray.size());// 如果不止一张图片
                    }
                }
                // 尺寸
                String sizeText = "";
                // Category 1 shows its diameter, for example "8 mm". Other categories join their
                // size_id entries with "*", so [30, 20, 5] becomes "30*20*5 mm". A missing or
                // empty size_id leaves the text empty.
                if (mGoodsjson.getInteger("productcategory_id") == 1)
                {
                    sizeText = mGoodsjson.getString("hj_p_diam");
                    sizeText = sizeText + " mm";
                } else
                {
                    try
                    {
                        JSONArray sizes = mGoodsjson.getJSONArray("size_id");
                        if (sizes != null && sizes.size() != 0)
                        {
                            for (int i = 0; i < sizes.size(); i++)
                            {
                                sizeText = sizeText + sizes.getString(i);
                                if (i != sizes.size() - 1)
                                {
                                    sizeText = sizeText + "*";
                                }
                            }
                            sizeText = sizeText + " mm";
                        }
                    } catch (Exception e)
                    {
                        // If anything in the size block throws, sizeText keeps whatever was built
                        // before the error and the page still renders.
                        e.printStackTrace();
                    }
                }


                // 是否收藏
                boolean iscollect = mGoodsjson.getBoolean("iscollect");
                if (iscollect)
                {
                    mView.setCollectStatus("已收藏");
                } else
                {
                    mView.setCollectStatus("收藏");
                }

                // 商品价格
                String hj_p_price = HJData.getPrice(mGoodsjson.getFloat("hj_p_price"));
                // 设置转售当前商品的原价
                mView.setOriginalPrice("" + mGoodsjson.getFloat("hj_p_price").intValue());
                // 设置显示售前客服
                if (mGoodsjson.getString("hj_p_distribution").equals("1"))
                {
                    // A distribution value of "1" turns on the resale entry and labels the chat
                    // button for customer service. toIM makes the same choice.
                    mView.showResale();
                    mView.Displayservice("客服");
                } else
                {
                    mView.Displayservice("聊天");
                }


                // 卖家信息

                // 角色
                String hj_ureg_role = HJData.getRole(mGoodsjson.getInteger("hj_ureg_role"));
                // 区域
                String district_id = HJData.getArea(mGoodsjson.getInteger("district_id"));
                // 描述
                String hj_p_desc = mGoodsjson.getString("hj_p_desc");
                // The description is stored in the view separately because ResaleWX reads it back
                // for the share text.
                mView.setDescription(hj_p_desc);
                // 关注人数
                String hj_ui_focuscount = mGoodsjson.getInteger("hj_ui_fanscount") + "人关注";
                // 用户头像
                String hj_p_headimg = mGoodsjson.getString("hj_p_headimg");
                // 名字
                String hj_ui_name = mGoodsjson.getString("hj_ui_name");
                // 显示商品一般数据
                mView.setGoodsText(goodsname, hj_p_price, sizeText, hj_ureg_role, district_id, hj_p_desc, hj_p_headimg, hj_ui_name, hj_ui_focuscount);

                // Both the loading view and any error dialog from an earlier failed attempt are
                // hidden only after every field has been set.
                mView.hideLoadView();
                mView.hideLoadErrorDialog();
            }

            @Override
            public void onFailure(BaseResult result)
            {
                Failure();
            }
        });
    }

    @Override
    public void CollectGoods()
    {
        UserKey userKey = HJApplication.getUserKey();
        if (userKey == null)
        {
            mView.showMsgs("您还没登录!");
            return;
        }
        mView.showLoadView(0.0f);

        // The same CollectProduct call handles both collecting and uncollecting. The locally
        // stored iscollect flag decides which message and label follow.
        mModel.CollectProduct(userKey.getAccess_token(), mGoodsjson.getString("product_id"), new Httpstatus() {
            @Override
            public void onSuccess(BaseResult result)
            {
                // The local flag is flipped after each success, so the next tap shows the opposite
                // state without reloading the detail.
                boolean iscollect = mGoodsjson.getBoolean("iscollect");
                if (iscollect)
                {
                    mView.showMsgs("取消收藏成功!");
                    mGoodsjson.remove("iscollect");
                    mGoodsjson.put("iscollect", false);
                    mView.setCollectStatus("收藏");
                    mGoodsjson.remove("iscollect");
                    mGoodsjson.put("iscollect", false);
                } else
                {
                    mView.showMsgs("收藏成功!");
                    mGoodsjson.remove("iscollect");
                    mGoodsjson.put("iscollect", true);
                    mView.setCollectStatus("已收藏");
                    mGoodsjson.remove("iscollect");
                    mGoodsjson.put("iscollect", true);
                }
                mView.hideLoadView();
                mView.hideLoadErrorDialog();
            }

            @Override
            public void onFailure(BaseResult result)
            {
                mView.showMsgs("收藏失败!");
                Failure();
            }
        });
    }

    @Override
    public void toIM()
    {
        // Distribution "1" opens a customer-service chat. Otherwise the view starts a conversation
        // using the product data, which includes the seller.
        if (mGoodsjson.getString("hj_p_distribution").equals("1"))
        {
            RongCloudEvent.startCustomerServiceChat(mView.getActivitys());
        } else
        {
            mView.toConversation(mGoodsjson);
        }
    }

    /**
     * 跳转到商品订单界面
     */
    public void toProductOrder()
    {
        // The whole response JSON is parsed here, not its values string, and goodsname must
        // already have been built by a detail load.
        String jsonResult = mBaseResult.getJson();
        mProParams = JSONObject.parseObject(jsonResult, ProductParams.class);
        mView.intentToProductOrder(mProParams, goodsname);
    }

    @Override
    public void toShop()
    {
        mView.toShop(mGoodsjson);
    }

    @Override
    public void Resale()
    {
        // Resale needs full user info, not just the access token that the other actions check.
        if (HJApplication.getUsers() == null)
        {
            mView.showMsgs("您还没通过审核!");
            return;
        }
        // Only status 1 may resell. Any other status shows the text HJData gives for it.
        int hj_ureg_status = HJApplication.getUsers().getHj_ureg_status();
        if (hj_ureg_status != 1)
        {
            mView.showMsgs(HJData.getUserStatusText());
            return;
        }
        int profit;
        // 判断转售价格
        try
        {
            // The profit text comes from the view, which changeProfit fills in. Text that is not a
            // whole number aborts with no message, and a negative value is rejected with a
            // warning.
            profit = Integer.parseInt(mView.getProfit());
            if (profit < 0)
            {
                mView.showMsgs("您会亏本的!");
                return;
            }
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
            return;
        }
        // 开始转售商品
        SendGoods_model sendGoods_model = new SendGoods_model_impl();
        productAdds productAdds = new productAdds();
        // 只保留图片文件名
        if (mGoodsjson.getJSONArray("hj_p_img") != null && mGoodsjson.getJSONArray("hj_p_img").size() != 0)
        {
            JSONArray jsonArray = mGoodsjson.getJSONArray("hj_p_img");
            JSONArray fileNames = new JSONArray();
            for (int i = 0; i < jsonArray.size(); i++)
            {
                String imagename = jsonArray.getString(i);
                // Only the part after the last "/" is kept, so "dir/sub/a.jpg" sends "a.jpg". A
                // name without "/" gives -1 + 1 = 0 and is kept whole.
                int x = imagename.lastIndexOf("/");
                String fileName = imagename.substring(x + 1, imagename.length());
                fileNames.add(fileName);
            }
            productAdds.setHj_p_img(fileNames);
        }
        // 填入现在登录的用户id
        productAdds.setHj_p_belongto(HJApplication.getUsers().getUser_id());
        // The other ids are copied with the same rules used to build goodsname: kind and color
        // only when above 0, shape only when not 0, and category only when present.
        productAdds.setDistrict_id(mGoodsjson.getInteger("district_id"));   // 区域id
        // 判断 种类id
        if (mGoodsjson.getInteger("kind_id") != null)
        {
            if (mGoodsjson.getInteger("kind_id") > 0)
            {
                productAdds.setKind_id(mGoodsjson.getInteger("kind_id"));
            }
        }
        // 判断 颜色id
        if (mGoodsjson.getInteger("color_id") != null)
        {
            if (mGoodsjson.getInteger("color_id") > 0)
            {
                productAdds.setColor_id(mGoodsjson.getInteger("color_id"));
            }
        }
        if (mGoodsjson.getInteger("productcategory_id") != null)
        {
            productAdds.setProductcategory_id(mGoodsjson.getInteger("productcategory_id")); // 商品分类
        }
        if (mGoodsjson.getInteger("shape_id") != null)
        {
            if (mGoodsjson.getInteger("shape_id") != 0)
            {
                productAdds.setShape_id(mGoodsjson.getInteger("shape_id"));
            }
        }
        // This matches the size display. Category 1 sends its diameter, and other categories send
        // size_id only when it is present and non-empty.
        if (mGoodsjson.getInteger("productcategory_id") == 1)
        {
            productAdds.setHj_p_diam(mGoodsjson.getFloat("hj_p_diam"));  //珠子的直径
        } else
        {
            if (mGoodsjson.getJSONArray("size_id") != null)
            {
                if (mGoodsjson.getJSONArray("size_id").size() != 0)
                {
                    productAdds.setSize_id(mGoodsjson.getJSONArray("size_id"));
                }
            }
        }
        // 转售价格
        try
        {
            // The resale price must parse as an integer. "99.5" throws here, so the method returns
            // with no message and no request.
            productAdds.setHj_p_price(Integer.parseInt(mView.getResalePrice()));
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
            return;
        }
        productAdds.setHj_p_number(mGoodsjson.getInteger("hj_p_number")); // 转售数量
        productAdds.setHj_p_desc(mGoodsjson.getString("hj_p_desc"));
        // The new listing keeps the id of the product it is resold from.
        productAdds.setSrc_id(mGoodsjson.getInteger("product_id"));
        // The dialog opens only after every check has passed, so none of the early returns above
        // leave a dialog to hide.
        mView.showLoadDialog();

        sendGoods_model.productAdd(productAdds, new Httpstatus() {
            @Override
            public void onSuccess(BaseResult result)
            {

                mView.showMsgs("转售成功!");
                mView.hideLoadDialog();
                mView.DismissResaleDialog();
                mView.ShowWXDialog();
            }

            @Override
            public void onFailure(BaseResult result)
            {
                // Error message "10333" is shown to the user as "already resold". Any other error
                // gets the generic failure text. Both branches close the dialog.
                if (result.getErrmsg().equals("10333"))
                {
                    mView.showMsgs("此产品您已经转售过!");
                    mView.hideLoadDialog();
                } else
                {
                    mView.showMsgs("转售失败!");
                    mView.hideLoadDialog();
                }
            }
        });

    }

    @Override
    public void changeProfit(String price)
    {
        // An empty price shows both the resale price and the profit as unknown.
        if (price.equals(""))
        {
            mView.setResalePrice("未知");
            mView.setProfit("未知");
        } else
        {
            mView.setResalePrice(price);
            try
            {
                float f = Float.parseFloat(price);
                // Profit is the entered price minus the product price, cut toward zero by the int
                // cast. For example, "120" against 99.5 gives 20.5, shown as "20", and -0.7
                // becomes "0". Text that is not a number leaves the old profit on screen.
                float profit = f - mGoodsjson.getFloat("hj_p_price");
                mView.setProfit(((int) profit) + "");
            } catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void ResaleWX()
    {
        mView.showLoadDialog();
        JSONArray jsonArray = mGoodsjson.getJSONArray("hj_p_img");
        List<String> imagepath = new ArrayList<>();
        // The null check is part of the loop condition, so a product with no images shares only
        // the text.
        for (int i = 0; jsonArray != null && i < jsonArray.size(); i++)
        {
            // 移动本地缓存图片资源
            File file = ImageLoader.getInstance().getDiskCache().get(jsonArray.getString(i));
            // 检测是否有缓存
            if (file.exists())
            {
                // Renaming moves the file out of the image cache, so that image has to be
                // downloaded again afterwards. The millisecond timestamp and the image's index keep
                // each file name distinct.
                File imagefile = new File(FileUtil.AppCachePath + "/zhaopian/resale" + System.currentTimeMillis() + "_" + i + ".jpg");
                boolean moved = file.renameTo(imagefile);
                // If any move fails, the method stops before sharing. Files already moved are left
                // in the new folder.
                if (!moved)
                {
                    mView.hideLoadDialog();
                    mView.showMsgs("下载图片失败!");
                    return;
                }
                // Only images found in the disk cache are shared. Uncached images are skipped
                // without notice.
                imagepath.add(imagefile.getPath());
            }
        }
        // The share text is the view's description followed by a price line that uses the entered
        // resale price.
        ShareUtils.share9PicsToWXCircle(mView.getActivitys(), mView.getDescription() + "\n" + "【价格】：" + mView.getResalePrice() + "元", imagepath);
        mView.hideLoadDialog();
        mView.DismissWXDialog();
    }

    /**
     * Shared error path for both lookups, the detail request and collect failures.
     */
    private void Failure()
    {
        mView.hideLoadView();
        mView.showLoadErrorDialog();
    }

    /**
     * The product's hj_p_belongto value. It is null until a detail load succeeds.
     */
    public String getUserShopId()
    {
        return userShopId;
    }
}
