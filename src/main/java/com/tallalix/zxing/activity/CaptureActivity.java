/*
 * Runs a camera preview on a SurfaceView and scans one frame at a time. A one-shot preview
 * callback hands a frame to a decode HandlerThread, which posts success or failure back to the
 * main-thread handler; failure requests the next frame, and success beeps and finishes with the
 * text. Only one frame is ever in flight, because the next is requested only after the previous
 * decode reports back. onResume creates the decode thread, the beep and, once the surface exists,
 * the camera; onPause tears all of them down, so each resume starts fresh.
 */
package com.tallalix.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.tallalix.zxing.R;

/**
 * 扫一扫：相机的预览帧交给解码线程用 zxing 识别，认出后响一声，以 RESULT_OK 返回，
 * extras 中的 "result" 为识别出的文字；没认出就取下一帧。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private SurfaceView scanPreview;
	/**
	 * The surface can survive a pause, so this flag lets onResume open the camera at once instead
	 * of waiting for surfaceCreated.
	 */
	private boolean hasSurface;
	private Camera camera;
	/**
	 * Read once after opening; every frame is decoded with these dimensions.
	 */
	private Camera.Size previewSize;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private MediaPlayer beep;

	/** 主线程：解码线程的结果 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == R.id.decode_succeeded) {
				handleDecode((String) msg.obj);
			} else if (msg.what == R.id.decode_failed) {
				requestPreviewFrame();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_capture);
		scanPreview = (SurfaceView) findViewById(R.id.capture_preview);
		// 扫描线在取景框内上下移动
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
		// Moves the scan line from the top to 90% of its parent's height over 3 seconds, repeating
		// without end.
		animation.setDuration(3000);
		animation.setRepeatCount(Animation.INFINITE);
		findViewById(R.id.capture_scan_line).startAnimation(animation);
	}

	@Override
	protected void onResume() {
		super.onResume();
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		// Bound to the decode thread's looper, so decoding runs off the main thread.
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == R.id.decode) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				} else if (msg.what == R.id.quit) {
					// The quit message sits behind any queued frame, so that frame is still
					// decoded before the loop stops.
					getLooper().quit();
				}
			}
		};
		beep = MediaPlayer.create(this, R.raw.beep);
		if (hasSurface) {
			initCamera(scanPreview.getHolder());
		} else {
			// Without a surface, the camera opens later, in surfaceCreated.
			scanPreview.getHolder().addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		decodeHandler.obtainMessage(R.id.quit).sendToTarget();
		// Clearing the reference makes onPreviewFrame drop any frame that arrives after pausing.
		decodeHandler = null;
		// Drops pending results so that a late decode cannot finish the activity or request frames
		// while it is paused.
		handler.removeMessages(R.id.decode_succeeded);
		handler.removeMessages(R.id.decode_failed);
		if (camera != null) {
			// The callback is cleared before the preview stops and the camera is released.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		if (!hasSurface) {
			scanPreview.getHolder().removeCallback(this);
		}
		if (beep != null) {
			beep.release();
			beep = null;
		}
		super.onPause();
	}

	private void initCamera(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			// Only the on-screen preview is rotated; frame data keeps the sensor orientation that
			// decode receives.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			previewSize = camera.getParameters().getPreviewSize();
			camera.startPreview();
			requestPreviewFrame();
		} catch (Exception e) {
			// Any failure while opening shows a toast and finishes with the default
			// RESULT_CANCELED.
			Toast.makeText(this, "相机打开失败，请检查相机权限", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/** 要下一帧预览 */
	private void requestPreviewFrame() {
		if (camera != null) {
			// A one-shot callback delivers a single frame and then unregisters itself.
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (decodeHandler != null) {
			// arg1 and arg2 carry the width and height, and obj carries the frame bytes.
			decodeHandler.obtainMessage(R.id.decode, previewSize.width, previewSize.height, data).sendToTarget();
		}
	}

	/** 解码线程：在一帧（YUV）中找条码 */
	private void decode(byte[] data, int width, int height) {
		// The crop covers the whole frame, unmirrored; only the luminance plane at the start of
		// the YUV data is read.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			handler.obtainMessage(R.id.decode_succeeded, text).sendToTarget();
		} catch (ReaderException e) {
			// ReaderException covers frames with no code or an unreadable one, and the main
			// handler responds by requesting the next frame.
			handler.sendEmptyMessage(R.id.decode_failed);
		}
	}

	private void handleDecode(String text) {
		if (beep != null) {
			// 响完再释放（页面随即关闭）
			beep.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			beep.start();
			beep = null;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", text);
		intent.putExtras(bundle);
		// The caller reads the text from the "result" extra.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Opens the camera only on the first creation.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that the next onResume registers the callback again instead of opening the
		// camera.
		hasSurface = false;
	}
}
