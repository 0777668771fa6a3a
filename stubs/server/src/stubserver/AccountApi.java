/*
 * 替身服务器：账户（登录、注册、验证码、找回密码、注销、修改密码和资料、车牌、行车记录仪）。
 * 用户在 Store.users；车牌（Licences）和行车记录仪（Recorders）在种子数据的 account 部分，旧的在前。
 * 注册和找回密码的请求不带验证码，验证码由客户端比对：GetVlCode 在 Result 里返回它，
 * 五分钟内再要同一号码的验证码，给的还是同一个。
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

class AccountApi {

	/** 验证码的有效期 */
	private static final long CODE_MILLIS = 5 * 60 * 1000;

	static void register(final StubServer server) {
		final Store store = server.store;
		final JsonObject account = store.seed.getAsJsonObject("account");
		final JsonArray licences = account.getAsJsonArray("Licences");
		final JsonArray recorders = account.getAsJsonArray("Recorders");
		final Map<String, String> codes = new HashMap<String, String>();
		final Map<String, Long> codeTimes = new HashMap<String, Long>();
		final Random random = new Random();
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
		server.route("/api/User/CheckExists", new Route() {
			@Override
			public Object handle(Req req) {
				return Req.ok(store.userByPhone(req.param("mobileNumber")) != null);
			}
		});
		server.route("/api/SMS/GetVlCode", new Route() {
			@Override
			public Object handle(Req req) {
				String phone = req.param("PhoneNumber");
				if (!phone.matches("1\\d{10}")) {
					return Req.fail(1004, "手机号格式不正确", "");
				}
				synchronized (codes) {
					Long time = codeTimes.get(phone);
					if (time == null || System.currentTimeMillis() - time > CODE_MILLIS) {
						codes.put(phone, String.format("%06d", random.nextInt(1000000)));
						codeTimes.put(phone, System.currentTimeMillis());
					}
					System.out.println("验证码 " + phone + ": " + codes.get(phone));
					Map<String, Object> m = Req.ok(codes.get(phone));
					m.put("Message", "验证码已发送");
					return m;
				}
			}
		});
		server.route("/api/User/Register", new Route() {
			@Override
			public Object handle(Req req) {
				String phone = req.param("MobileNumber");
				if (!phone.matches("1\\d{10}") || req.param("Password").length() == 0) {
					return Req.fail(1004, "手机号或密码不正确", false);
				}
				synchronized (store) {
					if (store.userByPhone(phone) != null) {
						return Req.fail(1005, "该手机号已注册", false);
					}
					JsonObject user = new JsonObject();
					user.addProperty("UID", store.nextId());
					user.addProperty("PhoneNumber", phone);
					user.addProperty("Password", req.param("Password"));
					user.addProperty("UserName", "爱驾" + phone.substring(7));
					user.addProperty("Signature", "");
					user.addProperty("Words", "欢迎加入爱驾");
					store.users.add(user);
				}
				Map<String, Object> m = Req.ok(true);
				m.put("Message", "注册成功");
				return m;
			}
		});
		server.route("/api/User/Forgot", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = store.userByPhone(req.param("MobileNumber"));
				if (user == null) {
					return Req.fail(1006, "该手机号未注册", false);
				}
				if (req.param("Password").length() == 0) {
					return Req.fail(1004, "密码不能为空", false);
				}
				return changed(store, user, "Password", req.param("Password"), "密码已重置");
			}
		});
		server.route("/api/User/LogOut", new Route() {
			@Override
			public Object handle(Req req) {
				store.revokeToken(req.param("token"));
				Map<String, Object> m = Req.ok(true);
				m.put("Message", "已退出登录");
				return m;
			}
		});
		server.route("/api/User/ModifyPassword", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				if (user == null) {
					return Req.fail(1003, "请先登录", false);
				}
				if (!user.get("Password").getAsString().equals(req.param("OldPassword"))) {
					return Req.fail(1002, "原密码错误", false);
				}
				if (req.param("NewPassword").length() == 0) {
					return Req.fail(1004, "密码不能为空", false);
				}
				return changed(store, user, "Password", req.param("NewPassword"), "修改成功，请重新登录");
			}
		});
		server.route("/api/User/ModifyUserNickName", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				if (user == null) {
					return Req.fail(1003, "请先登录", false);
				}
				if (req.param("NickName").length() == 0) {
					return Req.fail(1004, "昵称不能为空", false);
				}
				return changed(store, user, "UserName", req.param("NickName"), "修改成功");
			}
		});
		server.route("/api/User/ModifyUserSignature", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				if (user == null) {
					return Req.fail(1003, "请先登录", false);
				}
				return changed(store, user, "Signature", req.param("Signature"), "修改成功");
			}
		});
		server.route("/api/User/LicenceList", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				if (user == null) {
					return Req.fail(1003, "请先登录", new ArrayList<Object>());
				}
				return Req.ok(ofUser(licences, user));
			}
		});
		server.route("/api/User/BindLicence", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				if (user == null) {
					return Req.fail(1003, "请先登录", false);
				}
				if (req.param("PlateNo").length() == 0 || req.param("EngineNo").length() == 0 || req.param("VIN").length() == 0) {
					return Req.fail(1004, "车牌号、发动机号和车架号不能为空", false);
				}
				JsonObject licence = new JsonObject();
				licence.addProperty("ID", store.nextId());
				licence.addProperty("UID", user.get("UID").getAsInt());
				licence.addProperty("PlateNo", req.param("PlateNo").toUpperCase());
				licence.addProperty("VIN", req.param("VIN").toUpperCase());
				licence.addProperty("EngineNo", req.param("EngineNo").toUpperCase());
				synchronized (licences) {
					licences.add(licence);
				}
				Map<String, Object> m = Req.ok(true);
				m.put("Message", "绑定成功");
				return m;
			}
		});
		server.route("/api/DrivingRecorder/List", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				if (user == null) {
					return Req.fail(1003, "请先登录", new ArrayList<Object>());
				}
				return Req.ok(ofUser(recorders, user));
			}
		});
		server.route("/api/DrivingRecorder/BindNew", new Route() {
			@Override
			public Object handle(Req req) {
				JsonObject user = req.user();
				if (user == null) {
					return Req.fail(1003, "请先登录", new ArrayList<Object>());
				}
				String id = req.param("RecorderId").trim().toUpperCase();
				if (id.length() == 0) {
					return Req.fail(1004, "记录仪编号不能为空", new ArrayList<Object>());
				}
				synchronized (recorders) {
					for (JsonElement e : recorders) {
						if (e.getAsJsonObject().get("RecorderId").getAsString().equals(id)) {
							return Req.fail(1009, "该记录仪已被绑定", new ArrayList<Object>());
						}
					}
					JsonObject recorder = new JsonObject();
					recorder.addProperty("UID", user.get("UID").getAsInt());
					recorder.addProperty("RecorderId", id);
					recorders.add(recorder);
				}
				Map<String, Object> m = Req.ok(ofUser(recorders, user));
				m.put("Message", "绑定成功");
				return m;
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

	/** 改用户的一项资料，答复成功 */
	private static Map<String, Object> changed(Store store, JsonObject user, String name, String value, String message) {
		synchronized (store) {
			user.addProperty(name, value);
		}
		Map<String, Object> m = Req.ok(true);
		m.put("Message", message);
		return m;
	}

	/** 某个用户的记录（不含 UID），新的在前 */
	private static List<Object> ofUser(JsonArray all, JsonObject user) {
		List<Object> rows = new ArrayList<Object>();
		synchronized (all) {
			for (int i = all.size() - 1; i >= 0; i--) {
				JsonObject e = all.get(i).getAsJsonObject().deepCopy();
				if (e.remove("UID").getAsInt() == user.get("UID").getAsInt()) {
					rows.add(e);
				}
			}
		}
		return rows;
	}
}
