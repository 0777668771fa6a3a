/*
 * A blocking GET that reads the whole response body into memory and decodes it as UTF-8. Android
 * throws when network I/O runs on the main thread, so callers must run it on a background thread.
 */
package cn.mitarel.aijia.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步的 HTTP 请求（在子线程中调用）
 */
public class HttpUtils {

	/** GET url，返回响应正文（UTF-8） */
	public static String HttpGet(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connect and read timeouts are 10 seconds each; going over either one throws out of the
		// method.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies the body in 4096-byte chunks and stops as soon as read returns no bytes.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			// In finally, so the connection is released after success and after an exception
			// alike.
			conn.disconnect();
		}
	}
}
