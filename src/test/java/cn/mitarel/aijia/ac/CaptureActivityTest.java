/*
 * Feeds fake camera preview frames to the ZXing capture screen under Robolectric. It checks that a
 * QR code in a frame is decoded and returned in the result extra. surfaceCreated is fired on the
 * preview's fake holder so the activity starts its camera preview. Frames are then pushed through
 * the shadow camera's preview callback, first a blank one and then one holding a code.
 */
package cn.mitarel.aijia.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tallalix.zxing.activity.CaptureActivity;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import cn.mitarel.aijia.AppTestCase;
import cn.mitarel.aijia.R;

/**
 * 扫一扫：相机预览帧（Robolectric 的相机，640x480 NV21）中的二维码被认出并返回
 */
public class CaptureActivityTest extends AppTestCase {

	/** 一帧预览：白底，中间是 text 的二维码 */
	private static byte[] frame(String text) throws Exception {
		// An NV21 frame is a full-size luminance plane followed by a half-size interleaved chroma
		// plane: 640*480 = 307200 bytes of Y plus 153600 of VU, 460800 bytes in all. Chroma is set
		// to the neutral 128 and luminance to white, 255.
		byte[] f = new byte[640 * 480 * 3 / 2];
		Arrays.fill(f, (byte) 128);
		Arrays.fill(f, 0, 640 * 480, (byte) 255);
		if (text != null) {
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			for (int y = 0; y < 300; y++) {
				for (int x = 0; x < 300; x++) {
					// The 300x300 code is centred: (640-300)/2 = 170 and (480-300)/2 = 90, so it
					// covers x 170..469 and y 90..389. Dark modules become 0 in the Y plane.
					f[(y + 90) * 640 + x + 170] = m.get(x, y) ? 0 : (byte) 255;
				}
			}
		}
		return f;
	}

	@Test
	public void scanningAQrCodeReturnsItsText() throws Exception {
		final CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		SurfaceView preview = (SurfaceView) a.findViewById(R.id.capture_preview);
		for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(preview.getHolder());
		}
		ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(a, "camera"));
		assertTrue(camera.isPreviewing());
		// 没有条码的一帧：继续扫
		camera.invokePreviewCallback(frame(null));
		camera.invokePreviewCallback(frame("10086"));
		waitUntil(() -> a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("10086", shadowOf(a).getResultIntent().getExtras().getString("result"));
	}
}
