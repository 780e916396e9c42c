/*
 * Drives the product order screen: it shows the product passed in the Intent, picks which address
 * layout to show, then submits an order and starts payment. onCreate reads the ProductParams and
 * the name, binds them to the view and requests the user's addresses. postOrder builds an
 * OrderParams from mParams and the form fields, posts it, and passes the returned values to
 * getPayInfo as the order id. getPayInfo reads the payment fields from the server and hands them
 * to PayPresenter. Failures on the order and payment calls are only logged.
 */
package com.landano.hj.hj_goods.presenter.impl;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_goods.activity.ProductOrderActivity;
import com.landano.hj.hj_goods.model.impl.ProductOrder_model_impl;
import com.landano.hj.hj_goods.presenter.ProductOrder_presenter;
import com.landano.hj.hj_goods.view.ProductOrder_view;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.OrderParams;
import com.landano.hj.http.bean.ProductParams;
import com.landano.hj.http.bean.UserAddressParams;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.presenter.PayPresenter;
import com.landano.hj.utils.AppLogger;

import java.math.BigDecimal;

public class ProductOrder_presenter_impl extends BasePresenterImpl implements ProductOrder_presenter {
    private ProductOrder_view mView;
    private ProductOrder_model_impl mModel;
    /**
     * Built from the activity in the constructor and used for both payment calls.
     */
    private PayPresenter mPayPresenter;
    private Intent mIntent;
    /**
     * Set in onCreate. getOrderParams reads the product values from it, so onCreate must run
     * before postOrder.
     */
    private ProductParams mParams;
    private String proName;
    private final ProductOrderActivity mActivity;

    public ProductOrder_presenter_impl(ProductOrder_view view, Intent intent, ProductOrderActivity activity) {
        mView = view;
        mModel = new ProductOrder_model_impl();
        mIntent = intent;
        mActivity = activity;
        mPayPresenter = new PayPresenter(mActivity);
    }

    @Override
    public void onCreate() {
        mParams = (ProductParams) mIntent.getSerializableExtra("productParams");
        proName = mIntent.getStringExtra("productName");
        mView.dataBindView(mParams, proName);
        getAddressInfo();
    }


    /**
     * 根据商品金额获取安全保价的金额
     *
     * @param price 商品价格
     * @return 安全保价
     */
    public int getSafePrice(int price) {
        // Fee tiers by price: 0 or less gives 0, 1 to 500 gives 1, and 501 to 1000 gives 2. Above
        // that the fee is half a percent rounded half up, so 1001 gives 5.005, which becomes 5,
        // and 3000 gives 15.
        if (price <= 0) {
            return 0;
        } else if (price > 0 && price < 501) {
            return 1;
        } else if (price >= 501 && price < 1001) {
            return 2;
        } else {
            return new BigDecimal(0.005 * price).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        }
    }


    /**
     * 获取收货地址信息
     */
    public void getAddressInfo() {
        // Requests page 1 with 10 items per page.
        mModel.getAddressInfo(1, 10, new Httpstatus() {
            @Override
            public void onSuccess(BaseResult result) {
                String jsonResult = result.getJson();
                if (result != null) {
                    UserAddressParams params = JSONObject.parseObject(jsonResult, UserAddressParams.class);
                    setAddressLayoutState(params);
                }
            }

            @Override
            public void onFailure(BaseResult result) {
                result.getJson();
            }
        });
    }

    /**
     * 设置收货地址状态（需不需要添加）
     *
     * @param params UserAddressParams
     */
    public void setAddressLayoutState(UserAddressParams params) {
        UserAddressParams.ValuesBean valuesBean = params.getValues();
        // No values, or an empty list, means the user has no address yet, so the add-address
        // layout is shown instead of the select layout.
        if (valuesBean == null || valuesBean.getList().size() == 0) {
            mView.setAddressLayoutState(false, null);//设置添加收货地址布局可见
        } else {
            mView.setAddressLayoutState(true, valuesBean);//设置选择收货地址布局可见
        }
    }

    /**
     * Only forwards to the view.
     */
    public void toSafePriceActivity() {
        mView.toSafePriceActivity();
    }

    /**
     * 提交订单信息
     *
     * @param name       名字
     * @param address    收货地址
     * @param mobile     联系电话
     * @param isChecked  是否添加安全保价
     * @param payment    支付方式
     */
    @Override
    public void postOrder(String name, String address, String mobile, boolean isChecked, final int payment) {
        // getOrderParams returns null when the product carries no values.
        OrderParams params = getOrderParams(name, address, mobile, isChecked, payment);
        mModel.postOrder(params, new Httpstatus() {
            @Override
            public void onSuccess(BaseResult result) {
                AppLogger.d(result.getJson());
                // The values field of the order response is taken as the order id.
                String orderId = result.getValues();

                getPayInfo(orderId, payment);

            }

            @Override
            public void onFailure(BaseResult result) {
                AppLogger.d(result.getJson());
            }
        });
    }

    /**
     * 通过orderId获取订单支付信息
     *
     * @param orderId 订单id
     * @param payment 支付方式
     */
    @Override
    public void getPayInfo(String orderId, final int payment) {
        mModel.getPayInfo(orderId, payment, new Httpstatus() {
            @Override
            public void onSuccess(BaseResult result) {
                String values = result.getValues();

                JSONObject mJsonStr = JSONObject.parseObject(values);
                // Payment 1 reads the AppId, AppSecret, ApiKey and order fields for payByZFB, and
                // any other value reads the prepay fields for payByWX. The key names must match
                // the server response exactly, including the lowercase package key.
                if (payment == 1) {
                    String partner = mJsonStr.getString("AppId");
                    String seller = mJsonStr.getString("AppSecret");
                    String rsaPrivate = mJsonStr.getString("ApiKey");
                    String name = mJsonStr.getString("OrderName");
                    String content = mJsonStr.getString("Orderdesc");
                    String price = mJsonStr.getString("OrderMoney");
                    String id = mJsonStr.getString("OrderId");
                    String notifyUrl = mJsonStr.getString("NotifyUrl");

                    mPayPresenter.payByZFB(partner, seller, rsaPrivate, name, content, price, id, notifyUrl);
                } else {
                    String partnerId = mJsonStr.getString("partnerId");
                    String prayId = mJsonStr.getString("prepayId");
                    String nonceStr = mJsonStr.getString("nonceStr");
                    String sign = mJsonStr.getString("sign");
                    String timeStamp = mJsonStr.getString("timeStamp");
                    String packValue = mJsonStr.getString("package");

                    mPayPresenter.payByWX(partnerId, prayId, nonceStr, timeStamp, packValue, sign);
                }
            }


            @Override
            public void onFailure(BaseResult result) {
                AppLogger.d(result.getJson());
            }
        });
    }

    /**
     * 订单参数
     *
     * @param name       名字
     * @param address    地址
     * @param mobile     电话
     * @param isChecked  安全保价
     * @param payment    支付方式
     * @return
     */
    public OrderParams getOrderParams(String name, String address, String mobile, boolean isChecked, int payment) {
        // The product values come from the params read in onCreate, and without them no order is
        // built.
        ProductParams.ValuesBean valuesBean = mParams.getValues();
        if (valuesBean == null) {
            return null;
        }
        OrderParams params = new OrderParams();
        // Assumes a logged-in user, since the access token is read from the user key directly.
        params.setKey(HJApplication.getUserKey().getAccess_token());//当前登录密钥
        params.setWhichFunc("OrderAdd");//订单创建

        OrderParams.ModelBean modelBean = new OrderParams.ModelBean();
        modelBean.setUser_id_sell(valuesBean.getHj_p_belongto());//卖家id
        modelBean.setHj_o_price(valuesBean.getHj_p_price() + "");//商品价格
        modelBean.setHj_o_number(valuesBean.getHj_p_number());//数量
        // The caller's payment code and the order's hj_o_payment use opposite numbers: payment 1,
        // the payByZFB path, is stored as 2, and anything else is stored as 1.
        if(payment == 1) { //支付宝支付
            modelBean.setHj_o_payment(2);//支付方式(1=微信，2=支付宝)
        }else {
            modelBean.setHj_o_payment(1);//支付方式(1=微信，2=支付宝)
        }
        modelBean.setHj_o_name(name);//收货人姓名
        modelBean.setHj_o_mobile(mobile);//收货人电话
        modelBean.setHj_o_address(address);//收货人地址
        // The remark, express company and express number are fixed values here, not taken from the
        // form.
        modelBean.setHj_o_remark("填什么啊");//收货人备注
        modelBean.setProduct_id(valuesBean.getProduct_id());//商品id
        modelBean.setHj_o_expresscompany("顺丰");//快递公司
        modelBean.setHj_o_expressno("");//快递单号
        modelBean.setHj_o_iswarranty(isChecked);//是否需要安全保价
        // The warranty fee is filled in only when warranty is chosen, from the product price via
        // getSafePrice. For example, a price of 800 adds 2.
        if (isChecked) {
            modelBean.setHj_o_warrantyprice(getSafePrice(valuesBean.getHj_p_price()));//安全保价费
        }
        params.setModel(modelBean);
        return params;
    }
}
