/*
 * Robolectric tests of the makeup screens, served from a stub server folder through file uris.
 * They cover the remote switch revealing the recommend button, the system and custom camera flows
 * into the editor, the animated loading dialog falling back after its first show, and sound
 * playing only in normal ringer mode.
 */
package com.brarara.beautymakeup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.brarara.beautymakeupcamera.MakeupCameraActivity;
import com.brarara.common.AppConfig;
import com.brarara.common.CameraConfig;
import com.brarara.gallery3d.makeup.MakeUpActivity;
import com.brarara.gallery3d.makeup.ui.LoadingDialog;
import com.brarara.jkpit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MakeupMainActivityTest {

	/**
	 * toURI adds a trailing slash for an existing directory, which RequestHelper's relative
	 * resolution needs to look inside the folder.
	 */
	static final String SERVER = new File("stubs/server").toURI().toString();

	/**
	 * The short sleep lets worker threads post their messages before the main looper runs what is
	 * queued.
	 */
	static void idle() throws InterruptedException {
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls up to 250 times at about 20 ms each, roughly five seconds, and returns early once the
	 * button is visible.
	 */
	static View recommendButton(String server) throws Exception {
		// Set before setup, because the switch request starts while the activity is being created.
		AppConfig.recommendServer = server;
		MakeupMainActivity activity = Robolectric.setupActivity(MakeupMainActivity.class);
		View recommend = activity.findViewById(R.id.makeup_recommend);
		for (int i = 0; i < 250 && recommend.getVisibility() != View.VISIBLE; i++) {
			idle();
		}
		return recommend;
	}

	@Test
	public void switchShowsPluginBoxButtonAndButtonsOpenTheirActivities() throws Exception {
		// The missing folder has no switch.json, so the callback receives null and the button
		// stays GONE after the full wait.
		assertEquals(View.GONE, recommendButton(SERVER + "missing/").getVisibility());
		View recommend = recommendButton(SERVER);
		assertEquals(View.VISIBLE, recommend.getVisibility());
		// The button's context is the activity that the second call created.
		Activity activity = (Activity) recommend.getContext();
		recommend.performClick();
		// getNextStartedActivity pops started intents in order, so each click is checked against
		// its own intent.
		assertEquals(MakeupRecommendActivity.class.getName(), started(activity));
		activity.findViewById(R.id.makeup_take_photo).performClick();
		assertEquals(MakeupSDKActivity.class.getName(), started(activity));
	}

	static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	static Intent photoTaken(Activity sdk, Intent camera, int result) {
		shadowOf(sdk).receiveResult(camera, result, null);
		return shadowOf(sdk).getNextStartedActivity();
	}

	@Test
	public void systemCameraPhotoGoesToEditorWhoseResultEndsTheActivityAsACancelDoes() throws Exception {
		// After a recreate, the next started intent must still be the image capture request.
		Activity sdk = Robolectric.buildActivity(MakeupSDKActivity.class).setup().recreate().get();
		Intent camera = shadowOf(sdk).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Creates the output file, empty, so the path exists when the camera result arrives.
		new FileOutputStream(photo.getPath()).close();
		// A RESULT_OK from the camera must make the SDK activity open the editor on the same photo
		// uri.
		Intent editorIntent = photoTaken(sdk, camera, Activity.RESULT_OK);
		assertEquals(photo, editorIntent.getData());

		Activity editor = Robolectric.buildActivity(MakeUpActivity.class, editorIntent).setup().get();
		editor.finish();
		assertEquals(photo, shadowOf(editor).getResultIntent().getData());
		// Feeding the editor's result back must finish the SDK activity.
		shadowOf(sdk).receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertTrue(sdk.isFinishing());

		sdk = Robolectric.setupActivity(MakeupSDKActivity.class);
		// A cancelled capture starts nothing further and still ends the SDK activity.
		assertNull(photoTaken(sdk, shadowOf(sdk).getNextStartedActivity(), Activity.RESULT_CANCELED));
		assertTrue(sdk.isFinishing());
	}

	@Test
	public void customCameraWritesThePhotoForTheEditor() {
		CameraConfig.customCamera = true;
		Activity sdk = Robolectric.setupActivity(MakeupSDKActivity.class);
		// Reset right after setup, since the field is static and later tests expect the system
		// camera; the camera intent was already issued.
		CameraConfig.customCamera = false;
		Intent camera = shadowOf(sdk).getNextStartedActivity();
		Activity cameraActivity = Robolectric.buildActivity(MakeupCameraActivity.class, camera).setup().get();
		// The assertion expects the picture callback to have run during setup, writing the file
		// and setting RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(cameraActivity).getResultCode());
		assertEquals(MakeUpActivity.class.getName(), photoTaken(sdk, camera, Activity.RESULT_OK).getComponent().getClassName());
	}

	@Test
	public void loadingDialogAnimatesATypeOnceThenFallsBack() {
		// The shown flags are static and outlive a test, so they are cleared first.
		AnimLoadingDialog.resetShownFlags();
		Activity activity = Robolectric.setupActivity(Activity.class);
		LoadingDialog fallback = new LoadingDialog(activity);
		AnimLoadingDialog dialog = new AnimLoadingDialog(activity, fallback);
		dialog.showAnim(AnimLoadingDialog.TYPE_EYE);
		// On first show, the animation view uses the eye drawable.
		assertEquals(R.drawable.makeup_anim_eye, shadowOf(dialog.animView.getDrawable()).getCreatedFromResId());
		dialog.dismiss();
		assertFalse(dialog.isShowing());

		// With the first-show flag cleared, the same type shows the fallback dialog instead of the
		// animation.
		AnimLoadingDialog.isFirstShow = false;
		dialog.showAnim(AnimLoadingDialog.TYPE_EYE);
		assertFalse(dialog.isShowing());
		assertTrue(fallback.isShowing());
		// Dismissing the wrapper must close the fallback as well.
		dialog.dismiss();
		assertFalse(fallback.isShowing());
	}

	@Test
	public void soundPlaysInNormalRingerModeOnly() {
		Context context = RuntimeEnvironment.getApplication();
		// Registers the raw sound as 200 ms long with no preparation delay, so the shadow player
		// can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("android.resource://com.brarara.jkpit/" + R.raw.makeup)), new ShadowMediaPlayer.MediaInfo(200, 0));
		SoundPlayer sound = new SoundPlayer();
		sound.setup(context);
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// In silent mode, play must leave the player stopped.
		sound.play();
		assertFalse(sound.player.isPlaying());
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// In normal ringer mode, the same call starts playback.
		sound.play();
		assertTrue(sound.player.isPlaying());
	}
}
