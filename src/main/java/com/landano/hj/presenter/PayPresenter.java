/*
 * Turns payment details into a call to PayStandIn.pay with a channel tag and an order reference,
 * then shows a toast in the given activity for the boolean outcome.
 */
package com.landano.hj.presenter;

import android.app.Activity;

import com.landano.hj.stub.pay.PayStandIn;
import com.landano.hj.ui.widget.Tos;

/**
 * 把 getPayInfo 的支付信息交给支付（由 PayStandIn 代替支付宝/微信 SDK），并提示结果。
 */
public class PayPresenter {

    private Activity mActivity;

    public PayPresenter(Activity activity) {
        this.mActivity = activity;
    }

    // 支付宝：参数依次为 AppId, AppSecret, ApiKey, OrderName, Orderdesc, OrderMoney, OrderId, NotifyUrl
    public void payByZFB(String partner, String seller, String rsaPrivate, String subject, String body,
                         String price, String outTradeNo, String notifyUrl) {
        // Passes the channel tag "ZFB" and outTradeNo to PayStandIn.pay; a true result shows the
        // paid message.
        showResult(PayStandIn.pay("ZFB", outTradeNo));
    }

    // 微信
    public void payByWX(String partnerId, String prepayId, String nonceStr, String timeStamp,
                        String packageValue, String sign) {
        // Passes "WX" and prepayId the same way.
        showResult(PayStandIn.pay("WX", prepayId));
    }

    private void showResult(boolean paid) {
        Tos.show(mActivity, paid ? "支付成功" : "未支付", 0);
    }
}
