/*
 * Takes a photo and hands it to the makeup editor. launchCamera starts either the custom camera or
 * the system capture intent, with a timestamped JPEG path under AppPaths.photoDir, and
 * onActivityResult opens MakeUpActivity on that file. The output path is kept in the instance
 * state because the activity can be recreated while the camera is open. Request code 98 marks the
 * capture and 99 the editor, and any result other than RESULT_OK finishes the activity.
 */
package com.brarara.beautymakeup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.brarara.beautymakeupcamera.MakeupCameraActivity;
import com.brarara.common.AppPaths;
import com.brarara.common.CameraConfig;
import com.brarara.common.ToastHelper;
import com.brarara.gallery3d.makeup.MakeUpActivity;

import java.io.File;

public class MakeupSDKActivity extends Activity {
	
	private String outputPath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Capture starts only on a fresh launch; on recreation the path is restored instead, so
		// the pending result still finds the file.
		if (savedInstanceState == null) {
			startCapture();
		} else {
			outputPath = savedInstanceState.getString("outputPath");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("outputPath", outputPath);
	}

	private void startCapture() {
		Intent intent = new Intent();
		try {
		   launchCamera(intent);
		} catch (Exception e) {
			// Any launch failure shows a toast for 2000 ms and closes the activity.
			ToastHelper.getInstance().show("", 2000, this);
			finish();
		}
	}
	private void handleChosenPhoto(Uri photoUri) {
	}
	
	
	private void openEditor(Uri imageUri, boolean isLocalPhoto) {
			Intent intent = new Intent(this, MakeUpActivity.class);
			intent.putExtra("isChoosePhoto", isLocalPhoto);
			intent.setData(imageUri);
			startActivityForResult(intent, 99);
	}

	
	
	/**
	 * The passed intent is replaced when the custom camera is used. The file name is the current
	 * time in milliseconds plus .jpg, and the directory is created if it is missing.
	 */
	public void launchCamera(Intent intent) {
		if (CameraConfig.useCustomCamera()) {
			intent = new Intent(this, MakeupCameraActivity.class);
		} else {
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		}

		String path = AppPaths.photoDir + File.separator;
		String name = System.currentTimeMillis() + ".jpg";

		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}

		File into = new File(path, name);

		outputPath = path + name;

		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(into));
		startActivityForResult(intent, 98);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != RESULT_OK) {
			finish();
			return;
		}
		if (requestCode == 99) {
			handleChosenPhoto(data.getData());
			finish();
			return;
		}

		// Falls back to the path of the result's data URI when no path was kept.
		if (outputPath == null && data != null && data.getData() != null) {
			outputPath = data.getData().getPath();
		}
		
		if (outputPath == null || outputPath.length() <= 0) {
			finish();
			return;
		}
		File file = new File(outputPath);
		if (!file.exists()) {
			finish();
			return;
		}
		openEditor(Uri.fromFile(file), false);
	}	
}
