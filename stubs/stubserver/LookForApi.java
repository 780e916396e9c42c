// Replacement for the app's backend server (not the real one): look-for (找货) posts, recommendations and their pushes.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class LookForApi extends Api {

	/** 未登录设备注册推送时用的账号（HJApplication.xgAccount 的初值） */
	static final String GUEST_ACCOUNT = "hangjiaapp";

	LookForApi(Store s) {
		super(s);
	}

	JSONObject post(JSONObject m) {
		String id = m.getString("lookfor_id");
		JSONObject l = id == null ? null : s.lookfors.get(id);
		if (l == null) throw fail(10052);
		return l;
	}

	/** type "SELF" = 我的找货，其它 = 全部；按日期倒序 */
	Reply GetLookForList(JSONObject m, String key) {
		String self = "SELF".equals(m.getString("type")) ? uid(key) : null;
		List<JSONObject> all = new ArrayList<>(s.lookfors.values());
		all.sort((a, b) -> Long.compare(b.getLongValue("hj_l_date"), a.getLongValue("hj_l_date")));
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject l : all) {
			if (self == null || self.equals(l.getString("user_id"))) {
				list.add(s.lookforItem(l));
			}
		}
		return ok(10063, page(list, m.getIntValue("page"), m.getIntValue("count")));
	}

	JSONObject response(JSONObject r) {
		JSONObject v = new JSONObject(true);
		for (String k : new String[]{"response_id", "lookfor_id", "product_id", "user_id", "hj_lr_productname", "hj_lr_shop", "hj_lr_price", "hj_lr_status"}) {
			v.put(k, r.get(k));
		}
		v.put("hj_lr_img", s.url(r.getString("img")));
		v.put("hj_lr_date", Store.date(r.getLongValue("date")));
		return v;
	}

	/** 浏览者 = 会话用户，否则 model 的 user_id。发布人看到全部推荐；其他人分开看别人的和自己的 */
	Reply GetLookForDetail(JSONObject m, String key) {
		JSONObject l = post(m);
		String viewer = viewer(key) != null ? viewer(key) : m.getString("user_id");
		boolean poster = l.getString("user_id").equals(viewer);
		JSONObject v = s.lookforItem(l);
		v.put("hj_l_district", s.users.get(l.getString("user_id")).getString("hj_ui_address"));
		JSONArray others = new JSONArray(), self = new JSONArray();
		for (JSONObject r : s.responses.values()) {
			if (r.getString("lookfor_id").equals(l.getString("lookfor_id"))) {
				(!poster && r.getString("user_id").equals(viewer) ? self : others).add(response(r));
			}
		}
		v.put("hj_l_othersresponse", others);
		v.put("hj_l_selfresponse", self);
		return ok(10048, v);
	}

	/** 发布找货，推送 {"LookFor": id} 给未登录设备和其他用户 */
	Reply LookFor(JSONObject m, String key) {
		String uid = uid(key);
		String desc = m.getString("hj_l_desc");
		if (empty(desc)) throw fail();
		JSONObject l = new JSONObject(true);
		long now = System.currentTimeMillis();
		String id;
		do {
			id = "L" + now + (s.nextSeq++ % 10);
		} while (s.lookfors.containsKey(id));
		l.put("lookfor_id", id);
		l.put("user_id", uid);
		l.put("hj_l_desc", desc);
		l.put("imgs", ProductApi.sizes(m.getJSONArray("hj_l_img")));
		l.put("hj_l_date", now);
		l.put("hj_l_status", 0);
		l.put("hj_l_count", 0);
		s.lookfors.put(id, l);
		s.push(GUEST_ACCOUNT, "新的找货", desc, "LookFor", id);
		for (String other : s.users.keySet()) {
			if (!other.equals(uid)) {
				s.push(other, "新的找货", desc, "LookFor", id);
			}
		}
		JSONObject v = new JSONObject();
		v.put("lookfor_id", id);
		return ok(10041, v);
	}

	/** 推荐自己的商品；不能推荐自己的找货（10047），已关闭的不能推荐（10057）；状态 0→1，推送给发布人 */
	Reply ResponseLookFor(JSONObject m, String key) {
		String uid = uid(key);
		JSONObject l = post(m);
		if (l.getString("user_id").equals(uid)) throw fail(10047);
		if (l.getIntValue("hj_l_status") == -1) throw fail(10057);
		JSONArray ids = m.getJSONArray("product_ids");
		if (ids == null || ids.isEmpty()) throw fail();
		List<JSONObject> picked = new ArrayList<>();
		for (int i = 0; i < ids.size(); i++) {
			JSONObject p = s.products.get(ids.getInteger(i));
			if (p == null || !p.getString("hj_p_belongto").equals(uid)) throw fail();
			picked.add(p);
		}
		int added = 0;
		next:
		for (JSONObject p : picked) {
			for (JSONObject r : s.responses.values()) {
				if (r.getString("lookfor_id").equals(l.getString("lookfor_id")) && r.getIntValue("product_id") == p.getIntValue("product_id")) {
					continue next;
				}
			}
			JSONObject r = new JSONObject(true);
			String rid = "R" + (s.nextSeq++);
			r.put("response_id", rid);
			r.put("lookfor_id", l.getString("lookfor_id"));
			r.put("product_id", p.getIntValue("product_id"));
			r.put("user_id", uid);
			r.put("img", p.getJSONArray("imgs").isEmpty() ? "" : p.getJSONArray("imgs").getString(0));
			r.put("hj_lr_productname", s.productName(p));
			r.put("hj_lr_shop", s.users.get(uid).getString("hj_ui_name"));
			r.put("hj_lr_price", Store.number(p.getFloatValue("hj_p_price")));
			r.put("hj_lr_status", 0);
			r.put("date", System.currentTimeMillis());
			s.responses.put(rid, r);
			added++;
		}
		if (added > 0) {
			if (l.getIntValue("hj_l_status") == 0) {
				l.put("hj_l_status", 1);
			}
			l.put("hj_l_count", l.getIntValue("hj_l_count") + added);
			s.push(l.getString("user_id"), "您的找货有新推荐", s.users.get(uid).getString("hj_ui_name") + "推荐了" + added + "件商品",
					"ResponseLookFor", l.getString("lookfor_id"));
		}
		return ok(10044, null);
	}

	/** type ACCEPT / REFUSE；仅发布人（10055），每条只处理一次（10056） */
	Reply HandleResponse(JSONObject m, String key) {
		String uid = uid(key);
		JSONObject l = post(m);
		if (!l.getString("user_id").equals(uid)) throw fail(10055);
		JSONObject r = s.responses.get(m.getString("response_id"));
		if (r == null || !r.getString("lookfor_id").equals(l.getString("lookfor_id"))) throw fail();
		if (r.getIntValue("hj_lr_status") != 0) throw fail(10056);
		String type = m.getString("type");
		if ("ACCEPT".equals(type)) {
			r.put("hj_lr_status", 1);
		} else if ("REFUSE".equals(type)) {
			r.put("hj_lr_status", -1);
		} else {
			throw fail();
		}
		return ok(10053, null);
	}

	Reply CloseLookFor(JSONObject m, String key) {
		String uid = uid(key);
		JSONObject l = post(m);
		if (!l.getString("user_id").equals(uid)) throw fail(10062);
		l.put("hj_l_status", -1);
		return ok(10059, null);
	}
}
