// Replacement for the app's backend server (not the real one): the in-memory data, loaded from seed.json at start.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * 所有数据都在内存里。记录用 JSONObject，键名与接口字段一致；图片只存编码，输出时才拼成 URL。
 */
class Store {
	final String base;
	final Random random = new Random();
	/** user_id → 用户（另有 password、child_password、rctoken） */
	final Map<String, JSONObject> users = new LinkedHashMap<>();
	/** access_token → user_id */
	final Map<String, String> sessions = new HashMap<>();
	/** 手机号 → {code, sent, used, day, count} */
	final Map<String, JSONObject> codes = new HashMap<>();
	final Map<Integer, JSONObject> addresses = new LinkedHashMap<>();
	final Map<Integer, JSONObject> products = new LinkedHashMap<>();
	final Map<String, byte[]> images = new HashMap<>();
	/** "user_id/product_id" */
	final Set<String> favourites = new LinkedHashSet<>();
	/** "粉丝user_id/店铺user_id" */
	final Set<String> follows = new LinkedHashSet<>();
	final Map<String, JSONObject> lookfors = new LinkedHashMap<>();
	final Map<String, JSONObject> responses = new LinkedHashMap<>();
	final Map<String, JSONObject> orders = new LinkedHashMap<>();
	final List<JSONObject> feedback = new ArrayList<>();
	/** 待发送的推送 {account, title, content, custom}，在释放锁之后发出 */
	final List<String[]> pushes = new ArrayList<>();
	final JSONObject category, propertyType, topPicture;
	final JSONArray bottomPicture, priceLevels;
	int nextAddress = 1, nextProduct = 1001, nextImage = 1, nextSeq = 1;

	Store(String base) {
		this.base = base;
		JSONObject seed;
		try (InputStream in = ReplacementServer.class.getResourceAsStream("seed.json")) {
			if (in == null) {
				throw new IllegalStateException("stubserver/seed.json is not on the classpath");
			}
			seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Feature.OrderedField);
		} catch (IOException e) {
			throw new IllegalStateException("seed.json", e);
		}
		JSONArray imgs = seed.getJSONArray("images");
		for (int i = 0; i < imgs.size(); i++) {
			JSONObject im = imgs.getJSONObject(i);
			images.put(im.getString("code"), jpeg(Color.getHSBColor((i * 0.618f) % 1f, 0.45f, 0.85f), im.getIntValue("w"), im.getIntValue("h")));
		}
		category = seed.getJSONObject("category");
		JSONArray cats = category.getJSONArray("listCategory");
		for (int i = 0; i < cats.size(); i++) {
			cats.getJSONObject(i).put("hj_pc_icon", url(cats.getJSONObject(i).getString("hj_pc_icon")));
		}
		propertyType = seed.getJSONObject("propertyType");
		priceLevels = seed.getJSONArray("priceLevels");
		JSONObject top = seed.getJSONObject("topPicture");
		top.put("code", url(top.getString("code")));
		top.put("linkurl", link(top.getString("linkurl")));
		topPicture = new JSONObject(true);
		topPicture.put("hj_pt_pic", top);
		bottomPicture = seed.getJSONArray("bottomPicture");
		for (int i = 0; i < bottomPicture.size(); i++) {
			JSONObject b = bottomPicture.getJSONObject(i);
			b.put("hj_pb_code", url(b.getString("hj_pb_code")));
			b.put("hj_pb_linkurl", link(b.getString("hj_pb_linkurl")));
		}
		long now = System.currentTimeMillis();
		for (Object o : seed.getJSONArray("users")) {
			JSONObject u = (JSONObject) o;
			u.put("password", md5(u.getString("password")));
			u.put("child_password", u.getString("password"));
			users.put(u.getString("user_id"), u);
		}
		for (Object o : seed.getJSONArray("products")) {
			JSONObject p = (JSONObject) o;
			p.put("hj_p_date", now - p.getLongValue("minutesAgo") * 60000L);
			p.put("hj_p_lastoperatedate", p.get("hj_p_date"));
			p.put("hj_p_status", 0);
			p.put("hj_p_pricelevel", priceLevel(p.getFloatValue("hj_p_price")));
			products.put(p.getInteger("product_id"), p);
			nextProduct = Math.max(nextProduct, p.getIntValue("product_id") + 1);
		}
		for (Object o : seed.getJSONArray("lookfors")) {
			JSONObject l = (JSONObject) o;
			l.put("hj_l_date", now - l.getLongValue("minutesAgo") * 60000L);
			l.put("hj_l_status", 0);
			l.put("hj_l_count", 0);
			lookfors.put(l.getString("lookfor_id"), l);
		}
	}

	// ---- 工具 ----

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	String hex(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(Integer.toHexString(random.nextInt(16)));
		}
		return sb.toString();
	}

	/** 纯色 JPEG */
	static byte[] jpeg(Color c, int w, int h) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "jpg", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** 日期格式 yyyy-MM-dd'T'HH:mm:ss.SSSSSS：毫秒补零到 6 位（客户端按毫秒解析） */
	static String date(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.").format(new Date(millis)) + String.format("%06d", millis % 1000);
	}

	/** 图片编码 → URL（以 h 开头、以编码结尾）；无图为 "" */
	String url(String code) {
		return code == null || code.isEmpty() ? "" : base + "/img/" + code;
	}

	/** 整数价格输出为整数（ProductParams 按 int 读取） */
	static Number number(float v) {
		return v == (long) v ? (Number) (long) v : (Number) v;
	}

	String link(String path) {
		return path.startsWith("/") ? base + path : path;
	}

	String newImage(byte[] bytes) {
		String code = "u" + (nextImage++) + hex(6);
		images.put(code, bytes);
		return code;
	}

	// ---- 用户 ----

	JSONObject userByMobile(String mobile) {
		for (JSONObject u : users.values()) {
			if (u.getString("hj_ureg_mobile").equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	JSONObject userByName(String name) {
		for (JSONObject u : users.values()) {
			if (u.getString("hj_ui_name").equals(name)) {
				return u;
			}
		}
		return null;
	}

	boolean follows(String fan, String shop) {
		return fan != null && follows.contains(fan + "/" + shop);
	}

	int count(String uid, boolean fans) {
		int n = 0;
		for (String f : follows) {
			String[] p = f.split("/");
			if (p[fans ? 1 : 0].equals(uid)) {
				n++;
			}
		}
		return n;
	}

	/** §2.8 User；rctoken 只给本人 */
	JSONObject userView(JSONObject u, String viewer) {
		String uid = u.getString("user_id");
		JSONObject v = new JSONObject(true);
		v.put("user_id", uid);
		v.put("hj_ui_name", u.getString("hj_ui_name"));
		v.put("hj_ureg_nick", u.getString("hj_ui_name"));
		v.put("hj_ui_headimg", url(u.getString("hj_ui_headimg")));
		v.put("hj_ui_shopimg", url(u.getString("hj_ui_shopimg")));
		v.put("hj_ureg_mobile", u.getString("hj_ureg_mobile"));
		v.put("hj_ureg_role", u.getIntValue("hj_ureg_role"));
		v.put("hj_ureg_status", u.getIntValue("hj_ureg_status"));
		v.put("hj_ui_focuscount", count(uid, false));
		v.put("hj_ui_fanscount", count(uid, true));
		v.put("hj_ui_contact", u.getString("hj_ui_contact"));
		v.put("hj_ui_address", u.getString("hj_ui_address"));
		v.put("hj_ui_credit", u.getString("hj_ui_credit"));
		v.put("isfocus", follows(viewer, uid));
		if (uid.equals(viewer)) {
			if (u.getString("rctoken") == null) {
				u.put("rctoken", "rc:" + uid + ":" + hex(16));
			}
			v.put("rctoken", u.getString("rctoken"));
		} else {
			v.put("rctoken", "");
		}
		return v;
	}

	// ---- 商品 ----

	/** 价格 → 价格档 property_id（seed 的 priceLevels） */
	int priceLevel(float price) {
		for (int i = 0; i < priceLevels.size(); i++) {
			JSONObject l = priceLevels.getJSONObject(i);
			if (price >= l.getFloatValue("min") && price < l.getFloatValue("max")) {
				return l.getIntValue("property_id");
			}
		}
		return 0;
	}

	/** property_id 为 "不限"（或不存在）时不作筛选 */
	boolean anyProperty(int id) {
		JSONArray pp = propertyType.getJSONArray("pproperty");
		return id < 1 || id > pp.size() || "不限".equals(pp.getJSONObject(id - 1).getString("hj_pp_name"));
	}

	boolean anyShape(int id) {
		JSONArray s = category.getJSONArray("listShape");
		return id < 1 || id > s.size() || "不限".equals(s.getJSONObject(id - 1).getString("hj_ps_name"));
	}

	/** 展示名：种水 + 形状（或类别） */
	String productName(JSONObject p) {
		String name = "";
		int kind = p.getIntValue("kind_id");
		if (!anyProperty(kind)) {
			name = propertyType.getJSONArray("pproperty").getJSONObject(kind - 1).getString("hj_pp_name");
		}
		int shape = p.getIntValue("shape_id");
		int cat = p.getIntValue("productcategory_id");
		JSONArray cats = category.getJSONArray("listCategory");
		String catName = cat >= 0 && cat < cats.size() ? cats.getJSONObject(cat).getString("hj_pc_name") : "";
		if (!anyShape(shape)) {
			String shapeName = category.getJSONArray("listShape").getJSONObject(shape - 1).getString("hj_ps_name");
			return name + shapeName + (shapeName.endsWith(catName) ? "" : catName);
		}
		return name + catName;
	}

	String firstImage(JSONObject p, String key) {
		JSONArray imgs = p.getJSONArray(key);
		return imgs == null || imgs.isEmpty() ? "" : url(imgs.getString(0));
	}

	/** §2.8 ProductItem */
	JSONObject productItem(JSONObject p) {
		JSONObject v = new JSONObject(true);
		v.put("product_id", p.getIntValue("product_id"));
		v.put("hj_p_name", productName(p));
		v.put("hj_p_img", firstImage(p, "imgs"));
		v.put("hj_p_date", date(p.getLongValue("hj_p_date")));
		v.put("district_id", p.getIntValue("district_id"));
		v.put("hj_p_price", number(p.getFloatValue("hj_p_price")));
		v.put("hj_p_status", p.getIntValue("hj_p_status"));
		v.put("src_id", p.getIntValue("src_id"));
		v.put("hj_p_belongto", p.getString("hj_p_belongto"));
		v.put("hj_p_distribution", p.getIntValue("hj_p_distribution"));
		v.put("productcategory_id", p.getIntValue("productcategory_id"));
		v.put("shape_id", p.getIntValue("shape_id"));
		return v;
	}

	/** 找货列表项 §2.8 LookForItem */
	JSONObject lookforItem(JSONObject l) {
		JSONObject u = users.get(l.getString("user_id"));
		JSONObject v = new JSONObject(true);
		v.put("lookfor_id", l.getString("lookfor_id"));
		v.put("user_id", l.getString("user_id"));
		v.put("hj_l_headimg", url(u.getString("hj_ui_headimg")));
		v.put("hj_l_shopname", u.getString("hj_ui_name"));
		v.put("hj_l_userrole", u.getIntValue("hj_ureg_role"));
		v.put("hj_l_date", date(l.getLongValue("hj_l_date")));
		v.put("hj_l_status", l.getIntValue("hj_l_status"));
		v.put("hj_l_count", l.getIntValue("hj_l_count"));
		v.put("hj_l_desc", l.getString("hj_l_desc"));
		JSONArray imgs = new JSONArray();
		for (Object code : l.getJSONArray("imgs")) {
			JSONObject i = new JSONObject();
			i.put("url", url((String) code));
			imgs.add(i);
		}
		v.put("hj_l_img", imgs);
		return v;
	}

	void push(String account, String title, String content, String key, String value) {
		JSONObject custom = new JSONObject();
		custom.put(key, value);
		pushes.add(new String[]{account, title, content, custom.toJSONString()});
	}
}
