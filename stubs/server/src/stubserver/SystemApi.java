/*
 * 替身服务器：系统信息（闪屏图、版本、关于、免责声明、注册协议、服务协议）。
 */
package stubserver;

import com.google.gson.JsonObject;

import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

/**
 * Every answer is fixed seed text read from the store's system section, rather than content kept
 * by the real service.
 */
class SystemApi {

	static void register(StubServer server) {
		final JsonObject system = server.store.seed.getAsJsonObject("system");
		server.route("/api/System/Flash", new Route() {
			@Override
			public Object handle(Req req) {
				return Req.ok(system.get("Flash").getAsString());
			}
		});
		server.route("/api/System/Version", new Route() {
			@Override
			public Object handle(Req req) {
				return Req.ok(system.getAsJsonObject("Version"));
			}
		});
		text(server, system, "About");
		text(server, system, "Disclaimer");
		text(server, system, "RegistrationAgreement");
		text(server, system, "ServicesAgreement");
	}

	/** 文字类接口：Result 为种子数据里的文字 */
	private static void text(StubServer server, final JsonObject system, final String name) {
		server.route("/api/System/" + name, new Route() {
			@Override
			public Object handle(Req req) {
				return Req.ok(system.get(name).getAsString());
			}
		});
	}
}
