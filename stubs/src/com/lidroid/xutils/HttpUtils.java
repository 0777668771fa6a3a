/*
 * 替身（stand-in）：xUtils 2 的 HttpUtils（仓库中没有这个旧版本），只有项目调用的 download：
 * 在后台线程中真实地把 url 下载到目标文件，回调在主线程上。
 */
package com.lidroid.xutils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class HttpUtils {

	private final Handler main = new Handler(Looper.getMainLooper());

	/**
	 * 下载 url 到 target。autoResume：目标文件已有一部分时从其末尾续传（服务器不支持 Range 时重新下载）；
	 * autoRename 在此不改名。
	 */
	public void download(final String url, final String target, final boolean autoResume, boolean autoRename,
			final RequestCallBack<File> callBack) {
		// onStart runs on the caller's thread before the worker starts, and nothing is returned to
		// cancel with, unlike xUtils, whose download gives back a handler that can stop it.
		callBack.onStart();
		new Thread() {
			@Override
			public void run() {
				try {
					final File file = new File(target);
					long have = autoResume && file.exists() ? file.length() : 0;
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					if (have > 0) {
						c.setRequestProperty("Range", "bytes=" + have + "-");
					}
					int code = c.getResponseCode();
					if (code >= 300) {
						throw new HttpException(c.getResponseMessage());
					}
					boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
					final long total = (append ? have : 0) + c.getContentLength();
					InputStream in = c.getInputStream();
					OutputStream out = new FileOutputStream(file, append);
					try {
						byte[] buf = new byte[8192];
						long done = append ? have : 0;
						for (int n; (n = in.read(buf)) > 0;) {
							out.write(buf, 0, n);
							done += n;
							final long current = done;
							main.post(new Runnable() {
								@Override
								public void run() {
									callBack.onLoading(total, current, false);
								}
							});
						}
					} finally {
						out.close();
						in.close();
					}
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<File>(file));
						}
					});
				} catch (final Exception e) {
					final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e.toString());
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(error, error.getMessage());
						}
					});
				}
			}
		}.start();
	}
}
