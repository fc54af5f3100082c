/*
 * Progress dialog subclass with no behaviour of its own.
 */
package com.brarara.gallery3d.makeup.ui;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
	}
}
