// Stand-in for the Alipay/WeChat payment SDKs: no payment app is contacted. Every payment
// answers "unpaid" unless a test switches the outcome with setPaid(true).
package com.landano.hj.stub.pay;

public class PayStandIn {

    private static boolean paid = false;

    // Only tests call this.
    public static void setPaid(boolean paid) {
        PayStandIn.paid = paid;
    }

    // way: "ZFB" (Alipay) or "WX" (WeChat). Returns true when the order counts as paid.
    public static boolean pay(String way, String orderId) {
        return paid;
    }
}
