/*
 * Contract a goods detail screen offers its presenter: image and text setters, a collect state and
 * resale pricing fields. It also covers service text, WX and resale dialogs, and navigation to
 * ordering, the shop page and a conversation.
 */
package com.landano.hj.hj_goods.view;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.http.bean.ProductParams;
import com.landano.hj.view.BaseView;

public interface GoodsDetail_view extends BaseView {
    void setGoodsImage(JSONArray jsonArray);

    void setGoodsText(String goodsname,
                      String price,
                      String size,
                      String hj_ureg_role,
                      String district_id,
                      String hj_p_desc,
                      String hj_p_headimg,
                      String hj_ui_name,
                      String hj_ui_focuscount
            );

    /**
     * The collect state arrives here as a String, unlike the boolean follow state in Shop_view.
     */
    void setCollectStatus(String text);

    void setResalePrice(String resalePrice);

    void setOriginalPrice(String originalPrice);

    void setProfit(String profit);

    void setPoint(int sum);

    void setFillPagerData(JSONArray data);

    void setDescription(String description);

    /**
     * Ordering is handed the product params and name, the same pair ProductOrder_view.dataBindView
     * receives.
     */
    void intentToProductOrder(ProductParams productParams, String proName);

    void Displayservice(String service);

    void toShop(JSONObject jsonObject);

    void ShowWXDialog();

    void DismissWXDialog();

    void showResale();

    void DismissResaleDialog();

    /**
     * Resale price, profit and description are both set and read back, so the screen acts as a
     * form for them.
     */
    String getResalePrice();

    String getProfit();

    String getDescription();

    void toConversation(JSONObject productJson);
}
