/*
 * Shows a full-screen frame animation while a makeup effect loads, and falls back to a plain
 * LoadingDialog when the animation is not to be replayed. show and showAnim call playAnim, which
 * picks an animation drawable by type and starts it. The thin, eye, mouse and blusher types each
 * play once, until resetShownFlags clears their static flags, which all instances share. On a show
 * that is not the first, playAnim runs before the dialog is shown, and a false result sends the
 * request to the fallback dialog instead. dismiss and hide act on whichever of the two dialogs is
 * showing.
 */
package com.brarara.beautymakeup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.brarara.gallery3d.makeup.ui.LoadingDialog;
import com.brarara.jkpit.R;

public class AnimLoadingDialog extends Dialog {

	/**
	 * Static, so setAnimType changes the type that show() plays for every instance, not just this
	 * one.
	 */
	public static int animType = 0;
	public static int TYPE_THIN = 1;
	public static int TYPE_EYE = 2;
	public static int TYPE_MOUSE = 3;
	public static int TYPE_BLUSHER = 4;
	public static int TYPE_THEME = 5;
	public static int TYPE_MIRROR = 6;
	Context context;
	ImageView animView;
	private AnimationDrawable animation;
	/**
	 * -1 means not yet measured; measureBottomPadding sets it once, and onCreate copies it to
	 * animView.
	 */
	private int paddingBottom = -1;
	LoadingDialog fallbackDialog;
	
	public static boolean isFirstShow = true;
	public static boolean eyeShown = false;
	public static boolean blusherShown = false;
	public static boolean mouseShown = false;
	public static boolean thinShown = false;
	
	/**
	 * Lets each once-only animation play again and sends the next show down the first-show path.
	 */
	public static void resetShownFlags() {
		isFirstShow = true;
		eyeShown = false;
		blusherShown = false;
		mouseShown = false;
		thinShown = false;
	}

	public void setAnimType(int type) {
		animType = type;
	}
	
	public AnimLoadingDialog(Context context, LoadingDialog dialog) {
		super(context, R.style.loading_dialog);
		this.context = context;
		fallbackDialog = dialog;
	}

	/**
	 * Measures both views at their natural size (UNSPECIFIED) so the animation sits above them;
	 * for example, heights of 120 and 200 give a bottom padding of 120 + 200 + 10 = 330 px. It
	 * runs only while the value is -1, and if animView is not created yet, onCreate applies the
	 * stored value later.
	 */
	public void measureBottomPadding(View topView, HorizontalScrollView bottomView) {
		if (paddingBottom == -1) {
			topView.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED));
			bottomView.measure(View.MeasureSpec.makeMeasureSpec(0, 
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED));
			paddingBottom = topView.getMeasuredHeight() + bottomView.getMeasuredHeight() + 10;

			if (animView != null) {
				animView.setPadding(0, 0, 0, paddingBottom);
			}
		}
	}
	public void showAnim(int animType) {
		try {
			if (!isShowing()) {
			    // On the first show super.show() runs first, so onCreate has created animView
			    // before playAnim uses it.
			    if (isFirstShow) {
			    	super.show();
			    	playAnim(animType);
			    } else {
			    	if (playAnim(animType)) {
			    		super.show();
			    	} else {
			    		fallbackDialog.show();
			    	}
			    }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Returns false only for a once-only type that has already played. Theme and mirror always
	 * replay, and an unknown type restarts whatever drawable the view already holds. Exceptions
	 * are caught, so an error still returns true.
	 */
	public boolean playAnim(int animType) {
		String tips = "";
		try {
			fallbackDialog.setMessage(tips);
			if (animType == TYPE_THIN) {
				if (thinShown) {
				return  false;
				}
				animView.setImageResource(R.drawable.makeup_anim_thin);
				thinShown = true;
			} else if (animType == TYPE_THEME) {
				animView.setImageResource(R.drawable.makeup_anim_theme);
			} else if (animType == TYPE_EYE) {
				if (eyeShown) {
				return  false;
				}
				animView.setImageResource(R.drawable.makeup_anim_eye);
				eyeShown = true;
			} else if (animType == TYPE_MOUSE) {
				if (mouseShown) {
					return  false;
					}
				animView.setImageResource(R.drawable.makeup_anim_mouse);
				mouseShown = true;
			} else if (animType == TYPE_BLUSHER) {
				if (blusherShown) {
					return  false;
					}
				animView.setImageResource(R.drawable.makeup_anim_blusher);
				blusherShown = true;
			} else if (animType == TYPE_MIRROR) {
				animView.setImageResource(R.drawable.makeup_anim_jingzi);
			}
			
			// The cast needs an AnimationDrawable; any other drawable throws, and the catch below
			// still returns true.
			animation = (AnimationDrawable) animView.getDrawable();
			if (animation != null) {
				animation.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	@Override
	public void dismiss() {
		try {
			
			if (isShowing()) {
			super.dismiss();
			if (animation != null) {
				animation.stop();
			}
			// Clears the view's reference to the animation frames until the next playAnim sets a
			// new drawable.
			animView.setImageBitmap(null);
			} else {
				if (fallbackDialog.isShowing()) {
					fallbackDialog.dismiss();
				}
			}
         
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void hide() {
		try {
			// Only one dialog is acted on, and the animation is stopped only when this dialog is
			// the one hidden.
			if (fallbackDialog.isShowing()) {
				fallbackDialog.hide();
			} else {
				super.hide();
				if (animation != null) {
					animation.stop();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.makeup_anim_loading);
		
		animView = (ImageView) findViewById(R.id.anim_view);
		animView.setPadding(0, 0, 0, paddingBottom);
		// Back presses cannot close it, so callers must call dismiss.
		setCancelable(false);
	}
	
	@Override
	public void show() {
		try {
			// Unlike showAnim, this does nothing while the fallback is showing, and it plays the
			// static animType.
			if (!isShowing()&& !fallbackDialog.isShowing()) {
				if (isFirstShow) {
					super.show();
					playAnim(animType);
				} else {
					if (playAnim(animType)) {
						super.show();
					} else {
						fallbackDialog.show();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
