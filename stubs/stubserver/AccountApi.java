// Replacement for the app's backend server (not the real one): accounts, codes, child accounts, addresses, follows, images, feedback, IM lists.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class AccountApi extends Api {

	AccountApi(Store s) {
		super(s);
	}

	// ---- 登录、注册、验证码 ----

	/** 账号 = 手机号；密码为 MD5 */
	Reply LoginShare(JSONObject m) {
		String account = m.getString("hj_ureg_mobile");
		JSONObject u = empty(account) ? null : s.userByMobile(account);
		if (u == null) {
			throw fail(10002);
		}
		if (!u.getString("password").equalsIgnoreCase(String.valueOf(m.getString("hj_ureg_password")))) {
			throw fail(10001);
		}
		String token = s.hex(32);
		s.sessions.put(token, u.getString("user_id"));
		JSONObject v = new JSONObject();
		v.put("access_token", token);
		return ok(10004, v);
	}

	Reply Register(JSONObject m) {
		String mobile = m.getString("hj_ureg_mobile"), nick = m.getString("hj_ureg_nick");
		String password = m.getString("hj_ureg_password"), vcode = m.getString("vcode");
		if (empty(mobile)) throw fail(10035);
		if (empty(nick)) throw fail(10037);
		if (empty(password)) throw fail(10038);
		if (empty(vcode)) throw fail(10039);
		if (!mobile.matches("1\\d{10}")) throw fail(10036);
		if (s.userByMobile(mobile) != null) throw fail(10030);
		if (s.userByName(nick) != null) throw fail(10204);
		useCode(mobile, vcode);
		String uid;
		do {
			uid = String.valueOf(10000000 + s.random.nextInt(90000000));
		} while (s.users.containsKey(uid));
		JSONObject u = new JSONObject(true);
		u.put("user_id", uid);
		u.put("hj_ureg_mobile", mobile);
		u.put("password", password.toLowerCase());
		u.put("child_password", password.toLowerCase());
		u.put("hj_ui_name", nick);
		u.put("hj_ureg_role", 3);
		u.put("hj_ureg_status", ReplacementServer.autoApprove ? 1 : 0);
		u.put("hj_ui_headimg", "");
		u.put("hj_ui_shopimg", "");
		u.put("hj_ui_contact", mobile);
		u.put("hj_ui_address", "");
		u.put("hj_ui_credit", "0");
		s.users.put(uid, u);
		return ok(10011, null);
	}

	/** 6 位验证码打印到标准输出代替短信；60 秒内不重发，每天最多 10 次 */
	Reply SendVCode(JSONObject m) {
		String mobile = m.getString("hj_ureg_mobile");
		if (empty(mobile)) throw fail(10035);
		if (!mobile.matches("1\\d{10}")) throw fail(10036);
		long now = System.currentTimeMillis();
		String today = LocalDate.now().toString();
		JSONObject c = s.codes.get(mobile);
		if (c != null && now - c.getLongValue("sent") < 60000L) throw fail(10020);
		int count = c != null && today.equals(c.getString("day")) ? c.getIntValue("count") : 0;
		if (count >= 10) throw fail(10023);
		c = new JSONObject();
		c.put("code", String.format("%06d", s.random.nextInt(1000000)));
		c.put("sent", now);
		c.put("used", false);
		c.put("day", today);
		c.put("count", count + 1);
		s.codes.put(mobile, c);
		System.out.println("[sms] " + mobile + " 您的验证码是" + c.getString("code"));
		return ok(10019, null);
	}

	/** 校验并作废验证码：未发送 10029，已用 10028，过期（10 分钟）10026，不对 10027 */
	void useCode(String mobile, String vcode) {
		JSONObject c = s.codes.get(mobile);
		if (c == null) throw fail(10029);
		if (c.getBooleanValue("used")) throw fail(10028);
		if (System.currentTimeMillis() - c.getLongValue("sent") > ReplacementServer.codeLifetimeMillis) throw fail(10026);
		if (!c.getString("code").equals(vcode)) throw fail(10027);
		c.put("used", true);
	}

	Reply UserForgotPwd(JSONObject m) {
		String mobile = m.getString("hj_ureg_mobile");
		JSONObject u = empty(mobile) ? null : s.userByMobile(mobile);
		if (u == null) throw fail(10189);
		if (empty(m.getString("newpassword"))) throw fail(10144);
		useCode(mobile, m.getString("vcode"));
		u.put("password", m.getString("newpassword").toLowerCase());
		return ok(10143, null);
	}

	Reply ModifyUserPwd(JSONObject m, String key) {
		JSONObject u = s.users.get(uid(key));
		if (!u.getString("password").equalsIgnoreCase(String.valueOf(m.getString("oldpassword")))) throw fail(10147);
		if (empty(m.getString("newpassword"))) throw fail(10144);
		u.put("password", m.getString("newpassword").toLowerCase());
		return ok(10143, null);
	}

	Reply UpdateUserMobile(JSONObject m, String key) {
		JSONObject u = s.users.get(uid(key));
		String newMobile = m.getString("newmobile");
		if (!u.getString("hj_ureg_mobile").equals(m.getString("oldmobile"))) throw fail(10189);
		if (empty(newMobile) || !newMobile.matches("1\\d{10}")) throw fail(10036);
		if (s.userByMobile(newMobile) != null) throw fail(10030);
		useCode(newMobile, m.getString("vcode"));
		u.put("hj_ureg_mobile", newMobile);
		return ok(10169, null);
	}

	/** 改店铺名：仅本人、已审核；重名 10204 */
	Reply HandleUser(JSONObject m, String key) {
		String uid = uid(key);
		JSONObject u = s.users.get(uid);
		String name = m.getString("hj_ui_name");
		if (!empty(m.getString("user_id")) && !uid.equals(m.getString("user_id"))) throw fail();
		if (u.getIntValue("hj_ureg_status") != 1 || empty(name)) throw fail();
		JSONObject other = s.userByName(name);
		if (other != null && other != u) throw fail(10204);
		u.put("hj_ui_name", name);
		return ok(10069, null);
	}

	/** user_id "" = 本人 */
	Reply GetUserShop(JSONObject m, String key) {
		String id = m.getString("user_id");
		String viewer = empty(id) ? uid(key) : viewer(key);
		JSONObject u = s.users.get(empty(id) ? viewer : id);
		if (u == null) throw fail();
		return ok(10067, s.userView(u, viewer));
	}

	// ---- 子账号 ----

	Reply GetUserChildByUserId(JSONObject m, String key) {
		JSONObject u = s.users.get(uid(key));
		JSONObject c = new JSONObject(true);
		c.put("hj_uchild_name", u.getString("hj_ureg_mobile") + "-1");
		c.put("hj_uchild_password", u.getString("child_password"));
		JSONArray v = new JSONArray();
		v.add(c);
		return ok(10114, v);
	}

	Reply ModifyUChildPwd(JSONObject m, String key) {
		JSONObject u = s.users.get(uid(key));
		if (!(u.getString("hj_ureg_mobile") + "-1").equals(m.getString("hj_uchild_name"))) throw fail(10120);
		if (!u.getString("child_password").equalsIgnoreCase(String.valueOf(m.getString("oldpassword")))) throw fail(10119);
		if (empty(m.getString("newpassword"))) throw fail();
		u.put("child_password", m.getString("newpassword").toLowerCase());
		return ok(10116, null);
	}

	// ---- 地址（每人一个默认地址） ----

	JSONObject address(JSONObject a) {
		JSONObject v = new JSONObject(true);
		v.put("useraddress_id", a.getIntValue("useraddress_id"));
		v.put("user_id", Integer.parseInt(a.getString("user_id")));
		v.put("hj_ua_name", a.getString("hj_ua_name"));
		v.put("hj_ua_mobile", a.getString("hj_ua_mobile"));
		v.put("hj_ua_address", a.getString("hj_ua_address"));
		v.put("hj_ua_isdefault", a.getBooleanValue("hj_ua_isdefault"));
		return v;
	}

	List<JSONObject> addressesOf(String uid) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject a : s.addresses.values()) {
			if (a.getString("user_id").equals(uid)) {
				list.add(a);
			}
		}
		return list;
	}

	Reply GetUserAddressList(JSONObject m, String key) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject a : addressesOf(uid(key))) {
			list.add(address(a));
		}
		return ok(10099, page(list, m.getIntValue("page"), m.getIntValue("count")));
	}

	/** useraddress_id 0 = 新建 */
	Reply HandleAddress(JSONObject m, String key) {
		String uid = uid(key);
		int id = m.getIntValue("useraddress_id");
		JSONObject a;
		if (id == 0) {
			if (empty(m.getString("hj_ua_name")) || empty(m.getString("hj_ua_address")) || empty(m.getString("hj_ua_mobile"))) throw fail();
			a = new JSONObject(true);
			a.put("useraddress_id", s.nextAddress++);
			a.put("user_id", uid);
			s.addresses.put(a.getInteger("useraddress_id"), a);
		} else {
			a = s.addresses.get(id);
			if (a == null) throw fail();
			if (!a.getString("user_id").equals(uid)) throw fail(10098);
		}
		for (String k : new String[]{"hj_ua_name", "hj_ua_address", "hj_ua_mobile"}) {
			if (m.getString(k) != null) {
				a.put(k, m.getString(k));
			}
		}
		boolean hasDefault = false;
		for (JSONObject o : addressesOf(uid)) {
			if (m.getBooleanValue("hj_ua_isdefault")) {
				o.put("hj_ua_isdefault", o == a);
			}
			hasDefault |= o.getBooleanValue("hj_ua_isdefault");
		}
		if (!hasDefault) {
			a.put("hj_ua_isdefault", true);
		}
		return ok(10095, null);
	}

	Reply DeleteAddress(JSONObject m, String key) {
		String uid = uid(key);
		JSONObject a = s.addresses.get(m.getIntValue("useraddress_id"));
		if (a == null) throw fail();
		if (!a.getString("user_id").equals(uid)) throw fail(10098);
		s.addresses.remove(a.getInteger("useraddress_id"));
		List<JSONObject> rest = addressesOf(uid);
		if (a.getBooleanValue("hj_ua_isdefault") && !rest.isEmpty()) {
			rest.get(0).put("hj_ua_isdefault", true);
		}
		return ok(10140, null);
	}

	// ---- 关注、IM 列表 ----

	/** 关注/取消关注（切换）；自己的店 10077 */
	Reply FocusOnShop(JSONObject m, String key) {
		String uid = uid(key), shop = m.getString("user_id");
		if (empty(shop) || !s.users.containsKey(shop)) throw fail(10078);
		if (shop.equals(uid)) throw fail(10077);
		boolean now = !s.follows.remove(uid + "/" + shop);
		if (now) {
			s.follows.add(uid + "/" + shop);
		}
		JSONObject v = new JSONObject();
		v.put("isfocus", now);
		return ok(10074, v);
	}

	/** 我关注的店铺：User 数组 */
	Reply GetFocusShopList(JSONObject m, String key) {
		String uid = uid(key);
		JSONArray v = new JSONArray();
		for (JSONObject u : s.users.values()) {
			if (s.follows(uid, u.getString("user_id"))) {
				v.add(s.userView(u, uid));
			}
		}
		return ok(10175, v);
	}

	/** 通讯录里已注册的用户（不含自己）：User 数组，带 isfocus */
	Reply GetMailListFriend(JSONObject m, String key) {
		String uid = uid(key);
		JSONArray mobiles = m.getJSONArray("mobiles");
		JSONArray v = new JSONArray();
		for (int i = 0; mobiles != null && i < mobiles.size(); i++) {
			JSONObject u = s.userByMobile(mobiles.getString(i).replaceAll("[^0-9]", "").replaceFirst("^86(?=1\\d{10}$)", ""));
			if (u != null && !u.getString("user_id").equals(uid)) {
				v.add(s.userView(u, uid));
			}
		}
		return ok(10154, v);
	}

	// ---- 图片、反馈 ----

	/** imgs = [base64 JPEG] → [编码]；type "UpPhoto" 同时设为本人头像 */
	Reply ImageUpload(JSONObject m, String key) {
		String uid = uid(key);
		JSONArray imgs = m.getJSONArray("imgs");
		if (imgs == null || imgs.isEmpty()) throw fail();
		JSONArray codes = new JSONArray();
		for (int i = 0; i < imgs.size(); i++) {
			codes.add(s.newImage(Base64.getMimeDecoder().decode(imgs.getString(i))));
		}
		if ("UpPhoto".equals(m.getString("type"))) {
			s.users.get(uid).put("hj_ui_headimg", codes.getString(0));
			return ok(10069, codes);
		}
		return ok(10034, codes);
	}

	Reply FeedBack(JSONObject m, String key) {
		String uid = uid(key);
		if (empty(m.getString("hj_fm_content"))) throw fail();
		JSONObject f = new JSONObject(true);
		f.put("user_id", uid);
		f.put("hj_fm_content", m.getString("hj_fm_content"));
		f.put("hj_fm_img", m.getJSONArray("hj_fm_img"));
		f.put("date", Store.date(System.currentTimeMillis()));
		s.feedback.add(f);
		return ok(10101, null);
	}
}
