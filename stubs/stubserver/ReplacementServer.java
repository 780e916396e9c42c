// Replacement for the app's backend server (not the real one): HTTP plumbing on 127.0.0.1 (POST /api, GET /img, web pages) and the reply envelope.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.landano.hj.http.BaseHttpimpl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.android.tpush.XGPushStandIn;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 地址取自唯一的服务器设置 BaseHttpimpl.BASE（默认 http://127.0.0.1:8765），只监听 127.0.0.1。
 * 请求 POST /api {"key", "whichFunc", "model"}；回复 {"errmsg", "succeed", "MsgTime", "values"}（图片上传另带 "valuse"）。
 */
public class ReplacementServer {

	/** 新注册用户立即通过审核（hj_ureg_status 1）；默认 false = 状态 0 未审核 */
	public static boolean autoApprove = false;
	/** 验证码有效期（毫秒） */
	public static long codeLifetimeMillis = 10 * 60 * 1000L;

	/** 各方法的一般失败码（Fail(0) 与意外异常时使用） */
	static final Map<String, Integer> FAIL = new HashMap<>();

	static {
		String[] pairs = {"LoginShare", "10000", "Register", "10012", "SendVCode", "10018", "UserForgotPwd", "10144",
				"ModifyUserPwd", "10144", "UpdateUserMobile", "10170", "HandleUser", "10070", "GetUserShop", "10068",
				"GetUserChildByUserId", "10115", "ModifyUChildPwd", "10117", "GetUserAddressList", "10100",
				"HandleAddress", "10096", "DeleteAddress", "10141", "GetCategory", "10086", "GetPropertyType", "10090",
				"GetProductList", "10066", "GetProductDetail", "10094", "productAdd", "10032", "UpdateProduct", "10165",
				"DeleteProduct", "10157", "SetProductSell", "10161", "CollectProduct", "10080", "FocusOnShop", "10075",
				"GetLookForList", "10064", "GetLookForDetail", "10049", "LookFor", "10042", "ResponseLookFor", "10045",
				"HandleResponse", "10054", "CloseLookFor", "10060", "ImageUpload", "10070", "FeedBack", "10102",
				"GetTopPicture", "10149", "GetBottomPicture", "10151", "OrderAdd", "10109", "getPayInfo", "10173",
				"GetFocusShopList", "10176", "GetMailListFriend", "10155"};
		for (int i = 0; i < pairs.length; i += 2) {
			FAIL.put(pairs[i], Integer.valueOf(pairs[i + 1]));
		}
	}

	private static ReplacementServer running;

	final String base;
	final Store store;
	private final HttpServer server;
	private final AccountApi account;
	private final ProductApi product;
	private final LookForApi lookFor;
	private final OrderApi order;
	private final WebPages pages;

	private ReplacementServer(String base, int port) throws IOException {
		this.base = base;
		store = new Store(base);
		account = new AccountApi(store);
		product = new ProductApi(store);
		lookFor = new LookForApi(store);
		order = new OrderApi(store);
		pages = new WebPages(store);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api", this::api);
		server.createContext("/img/", this::img);
		server.createContext("/order/", this::page);
		server.createContext("/product", this::page);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "replacement-server");
			t.setDaemon(true);
			return t;
		}));
	}

	/** 启动（同一 JVM 里再次调用返回正在运行的那个） */
	public static synchronized ReplacementServer start() {
		if (running != null) {
			return running;
		}
		String base = BaseHttpimpl.BASE;
		int port = URI.create(base).getPort();
		try {
			final ReplacementServer s = new ReplacementServer(base, port);
			// 在守护线程里启动，HTTP 分派线程随之为守护线程，不拖住测试 JVM 的退出
			Thread t = new Thread(s.server::start);
			t.setDaemon(true);
			t.start();
			t.join();
			running = s;
			return s;
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("replacement server on " + base, e);
		}
	}

	/** 停止正在运行的服务器；下次 start() 从 seed 重新开始 */
	public static synchronized void stop() {
		if (running != null) {
			running.server.stop(0);
			running = null;
		}
	}

	/** 最近一次发给该手机号的验证码（与打印的 [sms] 行相同），没有则 null */
	public static String lastCode(String mobile) {
		ReplacementServer s = running;
		if (s == null) {
			return null;
		}
		synchronized (s.store) {
			JSONObject c = s.store.codes.get(mobile);
			return c == null ? null : c.getString("code");
		}
	}

	public static void main(String[] args) throws InterruptedException {
		ReplacementServer s = start();
		System.out.println("replacement server on " + s.base);
		Thread.currentThread().join();
	}

	// ---- /api ----

	private Api.Reply dispatch(String func, String key, JSONObject m) {
		switch (func) {
			case "LoginShare": return account.LoginShare(m);
			case "Register": return account.Register(m);
			case "SendVCode": return account.SendVCode(m);
			case "UserForgotPwd": return account.UserForgotPwd(m);
			case "ModifyUserPwd": return account.ModifyUserPwd(m, key);
			case "UpdateUserMobile": return account.UpdateUserMobile(m, key);
			case "HandleUser": return account.HandleUser(m, key);
			case "GetUserShop": return account.GetUserShop(m, key);
			case "GetUserChildByUserId": return account.GetUserChildByUserId(m, key);
			case "ModifyUChildPwd": return account.ModifyUChildPwd(m, key);
			case "GetUserAddressList": return account.GetUserAddressList(m, key);
			case "HandleAddress": return account.HandleAddress(m, key);
			case "DeleteAddress": return account.DeleteAddress(m, key);
			case "FocusOnShop": return account.FocusOnShop(m, key);
			case "GetFocusShopList": return account.GetFocusShopList(m, key);
			case "GetMailListFriend": return account.GetMailListFriend(m, key);
			case "ImageUpload": return account.ImageUpload(m, key);
			case "FeedBack": return account.FeedBack(m, key);
			case "GetCategory": return product.GetCategory();
			case "GetPropertyType": return product.GetPropertyType();
			case "GetTopPicture": return product.GetTopPicture();
			case "GetBottomPicture": return product.GetBottomPicture();
			case "GetProductList": return product.GetProductList(m, key);
			case "GetProductDetail": return product.GetProductDetail(m, key);
			case "productAdd": return product.productAdd(m, key);
			case "UpdateProduct": return product.UpdateProduct(m, key);
			case "DeleteProduct": return product.DeleteProduct(m, key);
			case "SetProductSell": return product.SetProductSell(m, key);
			case "CollectProduct": return product.CollectProduct(m, key);
			case "GetLookForList": return lookFor.GetLookForList(m, key);
			case "GetLookForDetail": return lookFor.GetLookForDetail(m, key);
			case "LookFor": return lookFor.LookFor(m, key);
			case "ResponseLookFor": return lookFor.ResponseLookFor(m, key);
			case "HandleResponse": return lookFor.HandleResponse(m, key);
			case "CloseLookFor": return lookFor.CloseLookFor(m, key);
			case "OrderAdd": return order.OrderAdd(m, key);
			case "getPayInfo": return order.getPayInfo(m, key);
			default: throw new Api.Fail(10005);
		}
	}

	private void api(HttpExchange ex) throws IOException {
		String func = "";
		int code;
		Object values = null;
		List<String[]> pushes;
		synchronized (store) {
			try {
				JSONObject req = JSON.parseObject(new String(Store.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
				func = String.valueOf(req.getString("whichFunc"));
				JSONObject m = req.getJSONObject("model");
				Api.Reply r = dispatch(func, req.getString("key"), m != null ? m : new JSONObject());
				code = r.code;
				values = r.values;
			} catch (Api.Fail f) {
				code = f.code != 0 ? f.code : FAIL.getOrDefault(func, 10005);
			} catch (RuntimeException e) {
				e.printStackTrace();
				code = FAIL.getOrDefault(func, 10005);
			}
			pushes = new ArrayList<>(store.pushes);
			store.pushes.clear();
		}
		JSONObject env = new JSONObject(true);
		env.put("errmsg", code);
		env.put("succeed", values != null);
		env.put("MsgTime", Store.date(System.currentTimeMillis()));
		env.put("values", values);
		if ("ImageUpload".equals(func)) {
			env.put("valuse", values);
		}
		send(ex, 200, "application/json; charset=utf-8",
				JSON.toJSONString(env, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
		for (String[] p : pushes) {
			XGPushStandIn.send(p[0], p[1], p[2], p[3]);
		}
	}

	// ---- /img/<code>[/1|/3]（同一张图） ----

	private void img(HttpExchange ex) throws IOException {
		String[] parts = ex.getRequestURI().getPath().substring("/img/".length()).split("/");
		byte[] bytes;
		synchronized (store) {
			bytes = store.images.get(parts[0]);
		}
		if (bytes == null) {
			send(ex, 404, "text/plain; charset=utf-8", "no image".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, "image/jpeg", bytes);
		}
	}

	// ---- 网页 ----

	private void page(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String kv : raw == null ? new String[0] : raw.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				q.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
			}
		}
		String html;
		synchronized (store) {
			html = pages.page(ex.getRequestURI().getPath(), q);
		}
		if (html == null) {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
