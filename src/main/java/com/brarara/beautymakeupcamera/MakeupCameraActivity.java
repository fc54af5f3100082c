/*
 * Camera screen with no layout: it opens the default camera, takes one picture at once and writes
 * the JPEG bytes to the file named by the caller's EXTRA_OUTPUT uri. It then finishes, with
 * RESULT_OK only if the write succeeded.
 */
package com.brarara.beautymakeupcamera;

import android.app.Activity;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;

public class MakeupCameraActivity extends Activity implements Camera.PictureCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Camera camera = Camera.open();
			camera.startPreview();
			camera.takePicture(null, null, this);
		} catch (RuntimeException e) {
			finish();
		}
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		camera.release();
		Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try {
			FileOutputStream out = new FileOutputStream(output.getPath());
			out.write(data);
			out.close();
			setResult(RESULT_OK);
		} catch (IOException e) {
			e.printStackTrace();
		}
		finish();
	}
}
