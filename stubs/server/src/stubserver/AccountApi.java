/*
 * 替身服务器：账户（登录、注册、密码、资料、车牌、行车记录仪）。
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

class AccountApi {

	static void register(final StubServer server) {
		final Store store = server.store;
		server.route("/api/User/Login", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = store.userByPhone(req.param("PhoneNumber"));
				if (user == null || !user.get("Password").getAsString().equals(req.param("Password"))) {
					return Req.fail(1002, "手机号或密码错误", null);
				}
				return Req.ok(profile(user, store.issueToken(user)));
			}
		});
	}

	/** 登录后的用户资料（SubLItemResponse） */
	static Map<String, Object> profile(JsonObject user, String token) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("UID", user.get("UID").getAsInt());
		m.put("Token", token);
		m.put("UserName", user.get("UserName").getAsString());
		m.put("Signature", user.get("Signature").getAsString());
		m.put("Words", user.get("Words").getAsString());
		return m;
	}
}
