package com.landano.hj.hj_goods.view;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.http.bean.ProductParams;
import com.landano.hj.view.BaseView;

/**
 * Prices, profit and description travel as strings in both directions. The presenter sets them,
 * and getResalePrice, getProfit and getDescription read them back.
 */
public interface GoodsDetail_view extends BaseView {
    void setGoodsImage(JSONArray jsonArray);

    void setGoodsText(String goodsName,
                      String Originalprice,
                      String spec,
                      String packdes,
                      String businessName,
                      String businessSpec,
                      String businessTime,
                      String addr,
                      String productId
            );

    /**
     * The follow state arrives here as a String, unlike the boolean in Shop_view.
     */
    void setCollectStatus(String isfocus);

    void setResalePrice(String resalePrice);

    void setOriginalPrice(String OriginalPrice);

    void setProfit(String profit);

    void setPoint(int np);

    void setFillPagerData(JSONArray data);

    void setDescription(String description);

    void intentToProductOrder(ProductParams values, String kint);

    void Displayservice(String service);

    void toShop(JSONObject jo);

    void ShowWXDialog();

    void DismissWXDialog();

    void showResale();

    void DismissResaleDialog();

    String getResalePrice();

    String getProfit();

    String getDescription();

    void toConversation(JSONObject jo);
}
