/*
 * Splash screen that shows a bundled welcome image, swaps in a downloaded splash image after 2 s,
 * and leaves after 3.5 s. With network, getImageData asks the server for an image URL and
 * downloads the file into internal storage unless a file of that name is already there. The 2 s
 * task shows whatever file mFileName names by then. At 3.5 s the first launch goes to Weclom and
 * clears "isFirst" in the "OK" preferences; later launches go to MainActivity with position "0".
 */
package cn.mitarel.aijia.emall;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import cn.mitarel.aijia.MainActivity;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.entity.FlashParams;
import cn.mitarel.aijia.entity.res.FlashResponse;
import cn.mitarel.aijia.help.Tools;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 启动页
 */
public class Splash extends Activity {

	private ImageView iv_splash;
	private Boolean isFirst=true; //第一次登陆
	private String url; //图片 网址
	/**
	 * This stays null until the URL reply arrives. If that reply comes after the 2 s task has run,
	 * no downloaded image is shown on this launch.
	 */
	private String mFileName;
	// 启动页的延时任务都发到这里，离开时一并取消
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		iv_splash = (ImageView) findViewById(R.id.iv_splash1);
		// This is true until the first-launch branch below has written false.
		isFirst = getSharedPreferences("OK", MODE_PRIVATE).getBoolean("isFirst", true);
		iv_splash.setImageResource(R.drawable.weclome); //先显示本地欢迎图，3.5S后跳转
		if (!Tools.isNetworkEnabled(this.getApplicationContext())) { //无网络提示
			Toast.makeText(getApplicationContext(), "当前无网络", Toast.LENGTH_SHORT).show();
		}else{
			getImageData();//当前有网络，请求图片
		}
		
		// The 2 s and 3.5 s tasks are scheduled whether or not there is network.
		getImage(); //2S后显示已下载到本地的启动页图片
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isFirst) {
					// 第一次登陆
					Intent intent = new Intent(Splash.this, Weclom.class); //跳转至登陆时欢迎页
					startActivity(intent);
					// 以后便不再显示首次登录页
					SharedPreferences mySharedPreferences = getSharedPreferences(
							"OK", MODE_PRIVATE);
					SharedPreferences.Editor editor = mySharedPreferences
							.edit();
					// commit writes the flag synchronously before the activity finishes, so the
					// next launch skips Weclom.
					editor.putBoolean("isFirst", false);
					editor.commit();
					finish();
				} else {

					Intent intent = new Intent(Splash.this, MainActivity.class); //进入主页面
					// The position is passed as the string "0", not as an int.
					intent.putExtra("position", "0");
					startActivity(intent);
					finish();
				}
			}
		}, 3500);
	}

	@Override
	protected void onDestroy() {
		// 按返回键离开启动页后不再跳转
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/** 显示本地启动页图片*/
	private void getImage() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The bitmap is set only when a file name is known and the file exists on disk.
				if (mFileName != null) {
					File f = new File(mFileName);
					if (f.exists()) {
						Bitmap bitmap = getLoacalBitmap(mFileName);
						iv_splash.setImageBitmap(bitmap);
					}
				}
			}
		}, 2000); //延时2S
	}


	/**
	 * 发送请求
	 */
	private void getImageData() {
		FlashParams params = new FlashParams();
		x.http().get(params, new Callback.CommonCallback<FlashResponse>() {
			
			@Override
			public void onSuccess(FlashResponse result) {
				url = result.Result;
				// The file name is the URL's last segment, slash included. For example,
				// ".../img/b.png" gives "/b.png", so the path becomes the app's files directory
				// plus "/b.png".
				int start = url.lastIndexOf("/");
				String fileName = url.substring(start);
				mFileName = getFilesDir().getPath() + fileName;
				final File f = new File(mFileName);

				// Downloads are keyed by file name alone, so a URL whose name is already on disk
				// is never fetched again.
				if (!f.exists()) {
					HttpUtils http = new HttpUtils();
					http.download(url, mFileName, true, true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
							new RequestCallBack<File>() {

								@Override
								public void onStart() {
								}

								@Override
								public void onLoading(long total, long current,
										boolean isUploading) {
								}

								@Override
								public void onSuccess(ResponseInfo<File> responseInfo) {
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									// 删掉下了一半的文件，下次启动重新下载
									f.delete();
								}
							});
				}
			}

			// Failures are ignored, and the bundled welcome image stays on screen.
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}

		
		});
		
		
	}

	/**
	 * Decodes the file at the path into a Bitmap. It returns null if the file cannot be opened or
	 * read, and BitmapFactory also returns null for data it cannot decode.
	 */
	public static Bitmap getLoacalBitmap(String path) {
		Bitmap bitmap;
		try (FileInputStream fis = new FileInputStream(path)) {
			bitmap = BitmapFactory.decodeStream(fis);
			return bitmap;
		} catch (IOException e) {
			bitmap = null;
			e.printStackTrace();
		}
		return bitmap;
	}

	

	


}
