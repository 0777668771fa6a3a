/*
 * 替身（stand-in）：应用后台的替代服务器。真正的后台无法获得，这里按应用的调用写了一个小而真实的实现：
 * 127.0.0.1 的 80（http）和 443（https）端口，所有主机名共用一个路由（只看路径，"//" 合并为 "/"），
 * 参数从查询串、表单和 JSON 请求体合并，名字不分大小写；状态保存在内存中，初始数据来自 seed.json。
 * 启动：main()（测试由 AppTestRunner 在单独的进程中启动）。
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class StubServer implements HttpHandler {

	/** 一个接口：按请求给出回答（JSON 信封、XML 或文本） */
	public interface Route {
		Object handle(Req req) throws Exception;
	}

	/** 原样返回的内容（XML、HTML 等） */
	public static class Raw {
		final String type;
		final byte[] body;

		public Raw(String type, String body) {
			this.type = type;
			this.body = body.getBytes(StandardCharsets.UTF_8);
		}

		public Raw(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}
	}

	public static final Gson GSON = new GsonBuilder().serializeNulls().create();

	/** 服务器状态，各接口共用 */
	public final Store store;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final File dir;

	public StubServer(File dir) throws IOException {
		this.dir = dir;
		store = new Store(JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
		SystemApi.register(this);
		AccountApi.register(this);
		MallApi.register(this);
		OrderApi.register(this);
		O2OApi.register(this);
		PointsApi.register(this);
		PeccancyApi.register(this);
		VehicleApi.register(this);
		HomeApi.register(this);
		PayApi.register(this);
		MainApi.register(this);
	}

	/** 注册一个路径（不分大小写）；带 method 参数的路径写作 "/extend?method=carBrand" */
	public void route(String path, Route route) {
		routes.put(path.toLowerCase(), route);
	}

	/** 启动：http 80 与 https 443 端口 */
	public static void main(String[] args) throws Exception {
		String seed = System.getProperty("server.seed", "stubs/server/seed.json");
		StubServer server = new StubServer(new File(seed).getAbsoluteFile().getParentFile());
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", server);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		https.createContext("/", server);
		https.setExecutor(Executors.newCachedThreadPool());
		https.start();
		System.out.println("stub server on 127.0.0.1:80 and :443");
	}

	private static SSLContext sslContext() throws Exception {
		char[] pass = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("JKS");
		InputStream in = new FileInputStream(System.getProperty("server.keystore", "target/stubs/server.jks"));
		try {
			ks.load(in, pass);
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Object answer;
		try {
			Req req = new Req(this, ex);
			String path = req.path.toLowerCase();
			Route route = routes.get(path + "?method=" + req.param("method").toLowerCase());
			if (route == null) {
				route = routes.get(path);
			}
			if (route == null && path.startsWith("/img/")) {
				answer = image(req.path.substring(5));
			} else if (route == null) {
				answer = null;
			} else {
				answer = route.handle(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
			answer = Req.fail(500, "服务器错误", null);
		}
		Raw raw;
		if (answer == null) {
			raw = new Raw("text/plain; charset=utf-8", "not found");
			ex.sendResponseHeaders(404, raw.body.length);
		} else {
			raw = answer instanceof Raw ? (Raw) answer : new Raw("application/json; charset=utf-8", GSON.toJson(answer));
			ex.getResponseHeaders().set("Content-Type", raw.type);
			ex.sendResponseHeaders(200, raw.body.length);
		}
		OutputStream out = ex.getResponseBody();
		out.write(raw.body);
		out.close();
	}

	/** 数据中提到的图片，由本服务器提供（stubs/server/img） */
	private Raw image(String name) throws IOException {
		File f = new File(new File(dir, "img"), name.replace("/", "").replace("..", ""));
		return f.isFile() ? new Raw("image/png", Files.readAllBytes(f.toPath())) : null;
	}

	/** 一次请求：合并后的参数（名字不分大小写）、原始请求体 */
	public static class Req {
		public final StubServer server;
		public final String path;
		public final String body;
		public final JsonElement json;
		private final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

		Req(StubServer server, HttpExchange ex) throws IOException {
			this.server = server;
			// 不用 getRawPath()：请求行 "//api/..." 中的 "//api" 会被当作主机名
			path = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/+", "/");
			parseForm(ex.getRequestURI().getRawQuery());
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			InputStream in = ex.getRequestBody();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
			JsonElement parsed = null;
			String trimmed = body.trim();
			if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
				parsed = JsonParser.parseString(trimmed);
				if (parsed.isJsonObject()) {
					for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
						if (e.getValue().isJsonPrimitive()) {
							params.put(e.getKey(), e.getValue().getAsString());
						}
					}
				}
			} else if (trimmed.length() > 0) {
				parseForm(trimmed);
			}
			json = parsed;
		}

		private void parseForm(String s) throws IOException {
			if (s == null) {
				return;
			}
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}

		/** 参数值，没有时为 "" */
		public String param(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		/** 整数参数，没有或不是数字时为 def */
		public int intParam(String name, int def) {
			try {
				return Integer.parseInt(param(name).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** 分页：page 从 1 起，回显所请求的页码；超出末页时 Items 为空 */
		public Map<String, Object> page(List<?> rows) {
			int page = Math.max(1, intParam("page", 1));
			int size = Math.max(1, intParam("pageSize", 10));
			int from = Math.min(rows.size(), (page - 1) * size);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("Total", rows.size());
			m.put("PageSize", size);
			m.put("Page", page);
			m.put("SumPage", (rows.size() + size - 1) / size);
			m.put("Items", rows.subList(from, Math.min(rows.size(), from + size)));
			return m;
		}

		/** 带 UID 和 Token 的调用：令牌有效时给出用户，否则为 null */
		public JsonObject user() {
			return server.store.userByToken(intParam("UID", -1), param("Token"));
		}

		/** 成功：StatusCode 1 */
		public static Map<String, Object> ok(Object result) {
			return envelope(1, "成功", result);
		}

		/** 拒绝：另一个状态码、简短的中文说明和空而完整的 Result */
		public static Map<String, Object> fail(int code, String message, Object emptyResult) {
			return envelope(code, message, emptyResult);
		}

		private static Map<String, Object> envelope(int code, String message, Object result) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("StatusCode", code);
			m.put("Message", message);
			m.put("Result", result);
			return m;
		}
	}
}
