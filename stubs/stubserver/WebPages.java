// Replacement for the app's backend server (not the real one): the small HTML pages the app opens in WebViews (orders, favourites, help, product).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 链接约定（§3）：订单列表 seller_index 里 order:// 的名字逐字 %uXXXX；订单详情 seller_dfk 里逐字 &#xXXXX;
 * （写进 href 时按 HTML 转义为 &amp;#xXXXX;，WebView 拿到的 URL 里是 &#xXXXX;）；pay://订单号|金额 的 | 不转义。
 */
class WebPages {
	final Store s;

	WebPages(Store s) {
		this.s = s;
	}

	static String esc(String t) {
		return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** 每个字符写成 %uXXXX */
	static String percentU(String name) {
		StringBuilder sb = new StringBuilder();
		for (char c : name.toCharArray()) {
			sb.append(String.format("%%u%04X", (int) c));
		}
		return sb.toString();
	}

	/** 每个字符写成 &#xXXXX; */
	static String hexEntities(String name) {
		StringBuilder sb = new StringBuilder();
		for (char c : name.toCharArray()) {
			sb.append(String.format("&#x%04X;", (int) c));
		}
		return sb.toString();
	}

	static String html(String title, String head, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
				+ "<style>body{font-family:sans-serif;margin:8px;color:#333}.item{border-bottom:1px solid #ddd;padding:8px 0}"
				+ "a{color:#b8860b;margin-right:12px}img{width:64px;height:64px;vertical-align:middle}</style>"
				+ head + "</head><body>" + body + "</body></html>";
	}

	/** 路径（/order/...、/product）→ 页面；null = 404 */
	String page(String path, Map<String, String> q) {
		String uid = q.get("key") == null ? null : s.sessions.get(q.get("key"));
		switch (path) {
			case "/order/seller_index":
				return uid == null ? html("订单", "", "<p>请先登录</p>") : orderList(uid, q.get("key"), "SELLER".equals(q.get("who")) ? "SELLER" : "BUYER");
			case "/order/seller_dfk":
				JSONObject o = s.orders.get(q.get("id"));
				if (uid == null || o == null || !(uid.equals(o.getString("buyer")) || uid.equals(o.getString("seller")))) {
					return html("订单详情", "", "<p>订单不存在</p>");
				}
				return orderDetail(o, uid.equals(o.getString("buyer")) && !"SELLER".equals(q.get("who")));
			case "/order/favorite":
				return uid == null ? html("我的收藏", "", "<p>请先登录</p>") : favourites(uid);
			case "/order/help":
				return help();
			case "/product":
				return product(q.get("id"));
			default:
				return null;
		}
	}

	String status(JSONObject o) {
		return o.getIntValue("status") == 0 ? "待付款" : "已付款";
	}

	String chat(JSONObject o, boolean entities) {
		String b = o.getString("buyer"), sl = o.getString("seller");
		String bn = s.users.get(b).getString("hj_ui_name"), sn = s.users.get(sl).getString("hj_ui_name");
		return "order://" + b + "_" + (entities ? hexEntities(bn) : percentU(bn)) + "|" + sl + "_" + (entities ? hexEntities(sn) : percentU(sn));
	}

	String orderList(String uid, String key, String who) {
		boolean buyer = "BUYER".equals(who);
		List<JSONObject> list = new ArrayList<>(s.orders.values());
		list.sort((a, b) -> Long.compare(b.getLongValue("date"), a.getLongValue("date")));
		StringBuilder sb = new StringBuilder("<h3>" + (buyer ? "购买订单" : "卖出订单") + "</h3><p id=\"tip\"></p>");
		int n = 0;
		for (JSONObject o : list) {
			if (!uid.equals(o.getString(buyer ? "buyer" : "seller"))) continue;
			String id = o.getString("order_id");
			n++;
			sb.append("<div class=\"item\"><a href=\"").append(esc(s.base + "/order/seller_dfk?key=" + key + "&id=" + id + "&who=" + who))
					.append("\">订单 ").append(id).append("</a><p><img src=\"").append(esc(s.url(o.getString("img")))).append("\"> ")
					.append(esc(o.getString("product_name"))).append(" ×").append(o.getIntValue("hj_o_number"))
					.append(" ¥").append(o.getString("amount")).append(" ").append(status(o)).append("</p>");
			if (buyer && o.getIntValue("status") == 0) {
				sb.append("<a href=\"pay://").append(id).append("|").append(o.getString("amount")).append("\">去付款</a>");
			}
			sb.append("<a href=\"").append(chat(o, false)).append("\">").append(buyer ? "联系卖家" : "联系买家").append("</a>")
					.append("<button onclick=\"window.demo.clickOnAndroid('").append(id).append("')\">")
					.append(buyer ? "提醒发货" : "提醒付款").append("</button></div>");
		}
		if (n == 0) {
			sb.append("<p>暂无订单</p>");
		}
		String js = "<script>function wave(){document.getElementById('tip').innerHTML='已提醒对方';}</script>";
		return html(buyer ? "购买订单" : "卖出订单", js, sb.toString());
	}

	String orderDetail(JSONObject o, boolean buyer) {
		String id = o.getString("order_id");
		StringBuilder sb = new StringBuilder("<h3>订单 ").append(id).append("</h3>");
		sb.append("<p><img src=\"").append(esc(s.url(o.getString("img")))).append("\"> ").append(esc(o.getString("product_name")))
				.append("</p><p>单价 ¥").append(o.getString("hj_o_price")).append(" ×").append(o.getIntValue("hj_o_number"))
				.append("，保价费 ¥").append(o.getString("hj_o_warrantyprice")).append("，合计 ¥").append(o.getString("amount"))
				.append("</p><p>状态：").append(status(o)).append("</p><p>收货人：").append(esc(o.getString("hj_o_name")))
				.append(" ").append(esc(o.getString("hj_o_mobile"))).append("</p><p>地址：").append(esc(o.getString("hj_o_address")))
				.append("</p><p>快递：").append(esc(o.getString("hj_o_expresscompany"))).append(" ").append(esc(o.getString("hj_o_expressno")))
				.append("</p><p>下单时间：").append(Store.date(o.getLongValue("date")).substring(0, 19).replace('T', ' ')).append("</p>");
		if (buyer && o.getIntValue("status") == 0) {
			sb.append("<a href=\"pay://").append(id).append("|").append(o.getString("amount")).append("\">去付款</a>");
		}
		sb.append("<a href=\"").append(esc(chat(o, true))).append("\">").append(buyer ? "联系卖家" : "联系买家").append("</a>");
		return html("订单详情", "", sb.toString());
	}

	String favourites(String uid) {
		StringBuilder sb = new StringBuilder("<h3>收藏的商品</h3>");
		for (String f : s.favourites) {
			String[] p = f.split("/");
			JSONObject pr = s.products.get(Integer.valueOf(p[1]));
			if (!p[0].equals(uid) || pr == null) continue;
			sb.append("<div class=\"item\"><a href=\"favorite://product/").append(p[1]).append("\"><img src=\"")
					.append(esc(s.firstImage(pr, "imgs"))).append("\"> ").append(esc(s.productName(pr))).append(" ¥")
					.append(OrderApi.money(pr.getFloatValue("hj_p_price"))).append("</a></div>");
		}
		sb.append("<h3>关注的店铺</h3>");
		for (JSONObject u : s.users.values()) {
			if (!s.follows(uid, u.getString("user_id"))) continue;
			sb.append("<div class=\"item\"><a href=\"focus://shop/").append(u.getString("user_id")).append("\"><img src=\"")
					.append(esc(s.url(u.getString("hj_ui_headimg")))).append("\"> ").append(esc(u.getString("hj_ui_name"))).append("</a></div>");
		}
		return html("我的收藏", "", sb.toString());
	}

	String help() {
		return html("常见问题", "", "<h3>常见问题</h3>"
				+ "<p><b>如何开店？</b>注册后等待审核，审核通过即可发布商品。</p>"
				+ "<p><b>什么是转售？</b>平台商品可以一键转售到自己的店铺，每件商品只能转售一次。</p>"
				+ "<p><b>找货怎么用？</b>发布找货需求，商家会推荐商品，您可以接受或拒绝推荐。</p>"
				+ "<p><b>如何付款？</b>在订单页点击去付款，可选择支付宝或微信。</p>");
	}

	String product(String id) {
		JSONObject p = null;
		try {
			p = s.products.get(Integer.valueOf(id));
		} catch (NumberFormatException e) {
			// 无此商品
		}
		if (p == null) {
			return html("商品", "", "<p>没有该产品信息</p>");
		}
		StringBuilder sb = new StringBuilder("<h3>").append(esc(s.productName(p))).append("</h3>");
		JSONArray imgs = p.getJSONArray("imgs");
		for (int i = 0; i < imgs.size(); i++) {
			sb.append("<img src=\"").append(esc(s.url(imgs.getString(i)))).append("\"> ");
		}
		float price = p.getFloatValue("hj_p_price");
		sb.append("<p>").append(price == 0 ? "议价" : "¥" + OrderApi.money(price)).append("</p><p>")
				.append(esc(p.getString("hj_p_desc"))).append("</p><p>店铺：")
				.append(esc(s.users.get(p.getString("hj_p_belongto")).getString("hj_ui_name"))).append("</p>");
		return html(s.productName(p), "", sb.toString());
	}
}
