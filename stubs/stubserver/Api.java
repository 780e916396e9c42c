// Replacement for the app's backend server (not the real one): what every group of API methods shares (reply, failure, session, paging).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

abstract class Api {
	final Store s;

	Api(Store s) {
		this.s = s;
	}

	/** 成功：errmsg = 成功码，values = 载荷 */
	static final class Reply {
		final int code;
		final Object values;

		Reply(int code, Object values) {
			this.code = code;
			this.values = values;
		}
	}

	/** 失败：errmsg = code；0 = 该方法的一般失败码（ReplacementServer.FAIL） */
	static final class Fail extends RuntimeException {
		final int code;

		Fail(int code) {
			super(String.valueOf(code));
			this.code = code;
		}
	}

	static Reply ok(int code, Object values) {
		return new Reply(code, values == null ? new JSONObject() : values);
	}

	static Fail fail(int code) {
		return new Fail(code);
	}

	static Fail fail() {
		return new Fail(0);
	}

	/** 需要登录：游客 10009，无效令牌 10003 */
	String uid(String key) {
		if (key == null || key.isEmpty()) {
			throw fail(10009);
		}
		String uid = s.sessions.get(key);
		if (uid == null) {
			throw fail(10003);
		}
		return uid;
	}

	/** 只读接口的浏览者：游客或无效令牌为 null */
	String viewer(String key) {
		return key == null ? null : s.sessions.get(key);
	}

	static boolean empty(String v) {
		return v == null || v.trim().isEmpty();
	}

	/** 分页：page 从 1 开始；{list, hasmore} */
	static JSONObject page(List<JSONObject> all, int page, int count) {
		page = Math.max(page, 1);
		count = count > 0 ? count : 20;
		int from = Math.min((page - 1) * count, all.size());
		int to = Math.min(from + count, all.size());
		JSONObject v = new JSONObject(true);
		v.put("list", new JSONArray(new ArrayList<Object>(all.subList(from, to))));
		v.put("hasmore", to < all.size());
		return v;
	}
}
