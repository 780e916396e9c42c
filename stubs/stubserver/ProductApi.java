// Replacement for the app's backend server (not the real one): catalogue, banners, products, resale, favourites.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ProductApi extends Api {

	ProductApi(Store s) {
		super(s);
	}

	Reply GetCategory() {
		return ok(10085, s.category);
	}

	Reply GetPropertyType() {
		return ok(10089, s.propertyType);
	}

	Reply GetTopPicture() {
		return ok(10148, s.topPicture);
	}

	Reply GetBottomPicture() {
		return ok(10150, s.bottomPicture);
	}

	/** 按日期倒序 */
	List<JSONObject> byDate() {
		List<JSONObject> all = new ArrayList<>(s.products.values());
		all.sort((a, b) -> a.getLongValue("hj_p_date") != b.getLongValue("hj_p_date")
				? Long.compare(b.getLongValue("hj_p_date"), a.getLongValue("hj_p_date"))
				: b.getIntValue("product_id") - a.getIntValue("product_id"));
		return all;
	}

	/** -99 = 不筛选；"不限" 的属性/形状也不筛选 */
	static boolean unset(int v) {
		return v == -99;
	}

	/** type "all" = 市场；"user" = user_id 的商品（空 = 本人） */
	Reply GetProductList(JSONObject m, String key) {
		String type = m.getString("type");
		String owner = null;
		if ("user".equals(type)) {
			owner = empty(m.getString("user_id")) ? uid(key) : m.getString("user_id");
		}
		int role = m.getIntValue("role"), category = m.getIntValue("category"), shape = m.getIntValue("shape");
		int district = m.getIntValue("district"), kind = m.getIntValue("kind"), color = m.getIntValue("color");
		int pricelevel = m.getIntValue("pricelevel"), srcid = m.getIntValue("srcid");
		int distribution = m.containsKey("hj_p_distribution") ? m.getIntValue("hj_p_distribution") : -99;
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject p : byDate()) {
			JSONObject u = s.users.get(p.getString("hj_p_belongto"));
			int r = u.getIntValue("hj_ureg_role");
			if (owner != null && !owner.equals(p.getString("hj_p_belongto"))) continue;
			if (m.containsKey("role") && !unset(role) && (role == 1 ? r != 1 && r != 2 : r != role)) continue;
			if (m.containsKey("category") && !unset(category) && category != 0 && p.getIntValue("productcategory_id") != category) continue;
			if (m.containsKey("shape") && !unset(shape) && !s.anyShape(shape) && p.getIntValue("shape_id") != shape) continue;
			if (m.containsKey("district") && !unset(district) && !s.anyProperty(district) && p.getIntValue("district_id") != district) continue;
			if (m.containsKey("kind") && !unset(kind) && !s.anyProperty(kind) && p.getIntValue("kind_id") != kind) continue;
			if (m.containsKey("color") && !unset(color) && !s.anyProperty(color) && p.getIntValue("color_id") != color) continue;
			if (m.containsKey("pricelevel") && !unset(pricelevel) && !s.anyProperty(pricelevel) && p.getIntValue("hj_p_pricelevel") != pricelevel) continue;
			if (srcid == 3 && p.getIntValue("src_id") <= 0) continue;
			if (!unset(distribution) && p.getIntValue("hj_p_distribution") != distribution) continue;
			list.add(s.productItem(p));
		}
		return ok(10065, page(list, m.getIntValue("page"), m.getIntValue("count")));
	}

	JSONObject product(JSONObject m) {
		Integer id = m.getInteger("product_id");
		JSONObject p = id == null ? null : s.products.get(id);
		if (p == null) throw fail(10168);
		return p;
	}

	/** §2.8 ProductDetail，含卖家信息和浏览者的 iscollect */
	Reply GetProductDetail(JSONObject m, String key) {
		JSONObject p = product(m);
		String viewer = viewer(key);
		JSONObject u = s.users.get(p.getString("hj_p_belongto"));
		JSONObject seller = s.userView(u, viewer);
		JSONObject v = new JSONObject(true);
		v.put("product_id", p.getIntValue("product_id"));
		v.put("hj_p_name", s.productName(p));
		v.put("hj_p_belongto", p.getString("hj_p_belongto"));
		v.put("hj_p_shopname", u.getString("hj_ui_name"));
		v.put("hj_ui_name", u.getString("hj_ui_name"));
		v.put("hj_p_headimg", seller.getString("hj_ui_headimg"));
		for (String k : new String[]{"hj_ui_fanscount", "hj_ui_focuscount", "hj_ureg_role", "hj_ureg_status", "hj_ureg_nick",
				"hj_ureg_mobile", "hj_ui_contact", "hj_ui_address", "hj_ui_credit"}) {
			v.put(k, seller.get(k));
		}
		for (String k : new String[]{"productcategory_id", "shape_id", "kind_id", "color_id", "district_id", "hj_p_number",
				"hj_p_distribution", "hj_p_status", "hj_p_pricelevel", "src_id"}) {
			v.put(k, p.getIntValue(k));
		}
		JSONArray imgs = new JSONArray();
		for (Object code : p.getJSONArray("imgs")) {
			imgs.add(s.url((String) code));
		}
		v.put("hj_p_img", imgs);
		v.put("size_id", p.getJSONArray("size_id"));
		v.put("hj_p_diam", Store.number(p.getFloatValue("hj_p_diam")));
		v.put("hj_p_price", Store.number(p.getFloatValue("hj_p_price")));
		v.put("hj_p_desc", p.getString("hj_p_desc"));
		v.put("hj_p_date", Store.date(p.getLongValue("hj_p_date")));
		v.put("hj_p_lastoperatedate", Store.date(p.getLongValue("hj_p_lastoperatedate")));
		v.put("iscollect", viewer != null && s.favourites.contains(viewer + "/" + p.getIntValue("product_id")));
		return ok(10093, v);
	}

	/** 未给的数值字段为 -5 */
	static int num(JSONObject m, String k) {
		return m.get(k) == null ? -5 : m.getIntValue(k);
	}

	static float dec(JSONObject m, String k) {
		return m.get(k) == null ? -5 : m.getFloatValue(k);
	}

	static JSONArray sizes(JSONArray size) {
		JSONArray v = new JSONArray();
		for (int i = 0; size != null && i < size.size(); i++) {
			v.add(size.getString(i));
		}
		return v;
	}

	/** 发布商品；src_id > 0 为转售：每人每个原商品一次（10333），沿用原图 */
	Reply productAdd(JSONObject m, String key) {
		String uid = uid(key);
		int src = num(m, "src_id");
		JSONArray imgs = m.getJSONArray("hj_p_img");
		if (src > 0) {
			JSONObject orig = s.products.get(src);
			if (orig == null) throw fail();
			for (JSONObject p : s.products.values()) {
				if (p.getString("hj_p_belongto").equals(uid) && p.getIntValue("src_id") == src) throw fail(10333);
			}
			if (imgs == null || imgs.isEmpty()) {
				imgs = orig.getJSONArray("imgs");
			}
		}
		if (empty(m.getString("hj_p_desc")) || num(m, "productcategory_id") < 0 || num(m, "district_id") < 0
				|| dec(m, "hj_p_price") < 0 || num(m, "hj_p_number") < 0) throw fail();
		int distribution = num(m, "hj_p_distribution");
		if (distribution == -5) {
			distribution = src <= 0 && s.users.get(uid).getIntValue("hj_ureg_role") == 4 ? 1 : 0;
		}
		long now = System.currentTimeMillis();
		JSONObject p = new JSONObject(true);
		p.put("product_id", s.nextProduct++);
		p.put("hj_p_belongto", uid);
		p.put("src_id", Math.max(src, 0));
		p.put("hj_p_distribution", distribution);
		for (String k : new String[]{"productcategory_id", "shape_id", "kind_id", "color_id", "district_id", "hj_p_number"}) {
			p.put(k, Math.max(num(m, k), 0));
		}
		p.put("hj_p_price", dec(m, "hj_p_price"));
		p.put("hj_p_diam", Math.max(dec(m, "hj_p_diam"), 0));
		p.put("size_id", sizes(m.getJSONArray("size_id")));
		p.put("hj_p_desc", m.getString("hj_p_desc"));
		p.put("imgs", sizes(imgs));
		p.put("hj_p_status", 0);
		p.put("hj_p_date", now);
		p.put("hj_p_lastoperatedate", now);
		p.put("hj_p_pricelevel", s.priceLevel(p.getFloatValue("hj_p_price")));
		s.products.put(p.getInteger("product_id"), p);
		JSONObject v = new JSONObject();
		v.put("product_id", p.getIntValue("product_id"));
		return ok(10031, v);
	}

	/** 只改给了的字段（-5/缺省 = 不变） */
	Reply UpdateProduct(JSONObject m, String key) {
		String uid = uid(key);
		JSONObject p = product(m);
		if (!p.getString("hj_p_belongto").equals(uid)) throw fail(10167);
		for (String k : new String[]{"productcategory_id", "shape_id", "kind_id", "color_id", "district_id", "hj_p_number"}) {
			if (num(m, k) != -5) p.put(k, num(m, k));
		}
		for (String k : new String[]{"hj_p_price", "hj_p_diam"}) {
			if (dec(m, k) != -5) p.put(k, dec(m, k));
		}
		if (m.getString("hj_p_desc") != null) p.put("hj_p_desc", m.getString("hj_p_desc"));
		if (m.getJSONArray("size_id") != null) p.put("size_id", sizes(m.getJSONArray("size_id")));
		if (m.getJSONArray("hj_p_img") != null && !m.getJSONArray("hj_p_img").isEmpty()) p.put("imgs", sizes(m.getJSONArray("hj_p_img")));
		p.put("hj_p_pricelevel", num(m, "hj_p_pricelevel") != -5 ? num(m, "hj_p_pricelevel") : s.priceLevel(p.getFloatValue("hj_p_price")));
		p.put("hj_p_lastoperatedate", System.currentTimeMillis());
		return ok(10164, null);
	}

	Reply DeleteProduct(JSONObject m, String key) {
		String uid = uid(key);
		JSONObject p = s.products.get(m.getInteger("product_id"));
		if (p == null) throw fail();
		if (!p.getString("hj_p_belongto").equals(uid)) throw fail(10159);
		s.products.remove(p.getInteger("product_id"));
		s.favourites.removeIf(f -> f.endsWith("/" + p.getIntValue("product_id")));
		return ok(10156, null);
	}

	Reply SetProductSell(JSONObject m, String key) {
		String uid = uid(key);
		JSONObject p = s.products.get(m.getInteger("product_id"));
		if (p == null) throw fail();
		if (!p.getString("hj_p_belongto").equals(uid)) throw fail(10163);
		p.put("hj_p_status", 1);
		p.put("hj_p_lastoperatedate", System.currentTimeMillis());
		return ok(10160, null);
	}

	/** 收藏/取消收藏（切换） */
	Reply CollectProduct(JSONObject m, String key) {
		String uid = uid(key);
		Integer id = m.getInteger("product_id");
		if (id == null || !s.products.containsKey(id)) throw fail(10082);
		boolean now = !s.favourites.remove(uid + "/" + id);
		if (now) {
			s.favourites.add(uid + "/" + id);
		}
		JSONObject v = new JSONObject();
		v.put("iscollect", now);
		return ok(10079, v);
	}
}
