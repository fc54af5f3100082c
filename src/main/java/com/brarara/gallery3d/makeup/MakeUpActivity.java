/*
 * Shows the image file named by the launch intent's data uri and sets RESULT_OK with that same uri
 * at once, so the caller gets the photo back whenever this screen finishes.
 */
package com.brarara.gallery3d.makeup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

public class MakeUpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView photo = new ImageView(this);
		photo.setImageBitmap(BitmapFactory.decodeFile(getIntent().getData().getPath()));
		setContentView(photo);
		setResult(RESULT_OK, new Intent().setData(getIntent().getData()));
	}
}
