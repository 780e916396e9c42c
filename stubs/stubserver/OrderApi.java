// Replacement for the app's backend server (not the real one): orders and the payment parameters for the pay stand-ins.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

class OrderApi extends Api {

	OrderApi(Store s) {
		super(s);
	}

	/** 金额文本：整数不带小数点 */
	static String money(double v) {
		return new BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
	}

	/** whichFunc "OrderAdd"（postOrder）：values = 订单号（纯文本） */
	Reply OrderAdd(JSONObject m, String key) {
		String uid = uid(key);
		JSONObject p = s.products.get(m.getInteger("product_id"));
		if (p == null) throw fail();
		double price = m.getDoubleValue("hj_o_price");
		int number = Math.max(m.getIntValue("hj_o_number"), 1);
		boolean warranty = m.getBooleanValue("hj_o_iswarranty");
		double fee = warranty ? m.getDoubleValue("hj_o_warrantyprice") : 0;
		String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", s.nextSeq++ % 10000);
		JSONObject o = new JSONObject(true);
		o.put("order_id", id);
		o.put("buyer", uid);
		o.put("seller", empty(m.getString("user_id_sell")) ? p.getString("hj_p_belongto") : m.getString("user_id_sell"));
		o.put("product_id", p.getIntValue("product_id"));
		o.put("product_name", s.productName(p));
		o.put("img", p.getJSONArray("imgs").isEmpty() ? "" : p.getJSONArray("imgs").getString(0));
		for (String k : new String[]{"hj_o_payment", "hj_o_name", "hj_o_mobile", "hj_o_address", "hj_o_remark", "hj_o_expresscompany", "hj_o_expressno"}) {
			o.put(k, m.get(k));
		}
		o.put("hj_o_price", money(price));
		o.put("hj_o_number", number);
		o.put("hj_o_iswarranty", warranty);
		o.put("hj_o_warrantyprice", money(fee));
		o.put("amount", money(price + fee)); // 价格是整件（全部件数）的价格，与下单页的合计一致
		o.put("status", 0);
		o.put("date", System.currentTimeMillis());
		s.orders.put(id, o);
		return ok(10108, id);
	}

	/** payway 1 = 支付宝，2 = 微信（与 hj_o_payment 相反） */
	Reply getPayInfo(JSONObject m, String key) {
		String uid = uid(key);
		JSONObject o = s.orders.get(m.getString("order_id"));
		if (o == null) throw fail(10174);
		if (!o.getString("buyer").equals(uid)) throw fail();
		JSONObject v = new JSONObject(true);
		if (m.getIntValue("payway") == 1) {
			v.put("AppId", "2088000000000000");
			v.put("AppSecret", "stub-seller");
			// The fixed key text is not an RSA key, so signing with these values in the real
			// Alipay SDK fails.
			v.put("ApiKey", "stub-rsa-private-key");
			v.put("OrderName", o.getString("product_name"));
			v.put("Orderdesc", "订单" + o.getString("order_id"));
			v.put("OrderMoney", o.getString("amount"));
			v.put("OrderId", o.getString("order_id"));
			v.put("NotifyUrl", s.base + "/order/notify");
		} else if (m.getIntValue("payway") == 2) {
			v.put("partnerId", "1900000000");
			v.put("prepayId", "wx" + s.hex(28));
			v.put("nonceStr", s.hex(16));
			v.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
			v.put("package", "Sign=WXPay");
			// MD5 of four joined fields, not WeChat Pay's signature over the sorted key=value
			// parameters with the merchant key, so the real WeChat SDK rejects it.
			v.put("sign", Store.md5(v.getString("partnerId") + v.getString("prepayId") + v.getString("nonceStr")
					+ v.getString("timeStamp")).toUpperCase());
		} else {
			throw fail();
		}
		return ok(10172, v);
	}
}
