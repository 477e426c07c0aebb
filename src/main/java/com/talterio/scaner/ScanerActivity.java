/*
 * Scans a barcode from the camera preview: onResume asks for the camera permission or opens the
 * camera, and the preview starts when both the camera and the surface exist, whichever is ready
 * first. Each preview frame is decoded with ZXing, and the first frame that decodes releases the
 * camera, returns the text as extra "code" with RESULT_OK and finishes. The camera is released on
 * pause and destroy, and reopened on each resume.
 */
package com.talterio.scaner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorlanex.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 条码扫描：相机预览，逐帧解码，解出后把结果以 "code" 返回给调用者；
 * 按返回键退出时不带结果（RESULT_CANCELED）
 *
 */
public class ScanerActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	private static final String Tag = "ScanerActivity";
	/**
	 * Request code for the permission dialog; onRequestPermissionsResult does not check it.
	 */
	private static final int CAMERA_REQUEST = 1;

	private Camera camera;
	private SurfaceHolder holder;
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_activity_scan);
		SurfaceView surfaceView = new SurfaceView(this);
		surfaceView.getHolder().addCallback(this);
		setContentView(surfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After a denied permission, finish() is called and onResume still follows the dialog, so
		// this guard prevents asking again or opening the camera.
		if (isFinishing()) {
			return;
		}
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, CAMERA_REQUEST);
		} else {
			openCamera();
		}
	}

	/**
	 * 未获相机权限则关闭；获得权限后随即的 onResume 打开相机
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A granted permission does nothing here, because the onResume that follows the dialog
		// finds the permission and opens the camera.
		if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			finish();
		}
	}

	/**
	 * 打开相机，设置逐帧回调；预览界面已就绪时开始预览
	 */
	private void openCamera() {
		try {
			// Camera.open returns null on a device with no back-facing camera, and it throws if
			// the camera is in use; both cases close the screen.
			camera = Camera.open();
		} catch (RuntimeException e) {
			Log.e(Tag, "camera not available", e);
		}
		if (camera == null) {
			finish();
			return;
		}
		camera.setPreviewCallback(this);
		// If the surface is not created yet, surfaceCreated starts the preview later.
		if (holder != null) {
			startPreview();
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			Log.e(Tag, e.toString());
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		holder = surfaceHolder;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// The camera is not released here; onPause does that.
		holder = null;
	}

	/**
	 * 解码一帧（NV21，取亮度平面），解出则返回结果并关闭
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// ZXing reads only the first width × height bytes, which is the luminance plane of an NV21
		// frame, with no cropping or rotation.
		Camera.Size size = cam.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
				size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			String code = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
			// The camera is released before finishing so no further frames arrive and the result
			// is set only once.
			releaseCamera();
			setResult(RESULT_OK, new Intent().putExtra("code", code));
			finish();
		} catch (ReaderException e) {
			// 本帧没有可识别的条码，等下一帧
		} finally {
			// Resets the reader's state after every frame, whether or not it decoded.
			reader.reset();
		}
	}

	@Override
	protected void onPause() {
		releaseCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		releaseCamera();
		super.onDestroy();
	}

	private void releaseCamera() {
		if (camera != null) {
			// The callback is cleared before stopping, so no frame is delivered to a camera that
			// is being released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			// Nulling the field makes a second call, as in onPause followed by onDestroy, do
			// nothing.
			camera = null;
		}
	}
}
