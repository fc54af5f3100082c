/*
 * Robolectric tests for the plugin recommendation screen. Each test points the app at a
 * recommendation server, builds the activity and pumps the main looper until loading settles. It
 * then fakes installed packages and the network type through shadows, clicks or long-clicks plugin
 * items, and checks views, toasts, dialogs and started intents. Each test ends by destroying its
 * activity in the @After method.
 */
package com.brarara.beautymakeup;

import static com.brarara.beautymakeup.MakeupMainActivityTest.SERVER;
import static com.brarara.beautymakeup.MakeupMainActivityTest.idle;
import static com.brarara.beautymakeup.MakeupMainActivityTest.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarara.common.AppConfig;
import com.brarara.jkpit.R;
import com.brarara.pluginFramework.PluginUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MakeupRecommendActivityTest {

	static final String THIN = "com.brarara.plugin.thin";
	static final String EYE = "com.brarara.plugin.eye";
	static final String LIPS = "com.brarara.plugin.lips";

	Application app = RuntimeEnvironment.getApplication();
	ActivityController<MakeupRecommendActivity> controller;
	MakeupRecommendActivity box;

	/**
	 * Sets the server before building the activity so the address is in place when setup runs.
	 */
	void openBox(String server) throws Exception {
		AppConfig.recommendServer = server;
		network(ConnectivityManager.TYPE_WIFI, 0);
		controller = Robolectric.buildActivity(MakeupRecommendActivity.class).setup();
		box = controller.get();
		// This runs at most 250 rounds while the loading view is visible. An empty plugin list
		// keeps it going only for the first 50 rounds, so a failing server stops the wait once
		// loading hides.
		for (int i = 0; i < 250 && (box.findViewById(R.id.box_loading).getVisibility() == View.VISIBLE || box.pluginViews.isEmpty() && i < 50); i++) {
			idle();
		}
	}

	@After
	public void closeBox() {
		// Only the controller from the last openBox call is destroyed here, so a test that reopens
		// the screen destroys the earlier one itself.
		controller.destroy();
	}

	PluginItemHolder click(String packageName) {
		PluginItemHolder holder = box.pluginItemViews.get(packageName);
		holder.itemView.performClick();
		return holder;
	}

	/**
	 * Polls up to 250 idle rounds for a started activity. If none appears, intent stays null and
	 * getType throws, which fails the test.
	 */
	Intent installer() throws Exception {
		Intent intent = null;
		for (int i = 0; i < 250 && intent == null; i++) {
			idle();
			intent = shadowOf(app).getNextStartedActivity();
		}
		assertEquals("application/vnd.android.package-archive", intent.getType());
		return intent;
	}

	/**
	 * Registers a fake package with the shadow package manager so the screen treats it as
	 * installed at that version code.
	 */
	void installed(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	void network(int type, int subtype) {
		// A negative type clears the active network, which simulates being offline.
		shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void boxShowsServerPluginsFourToAPageWithDotsAndCloses() throws Exception {
		openBox(SERVER);
		// With four plugins to a page, five plugins need two pages: four on the first and one on
		// the second, with one dot per page.
		assertEquals(5, box.pluginViews.size());
		ViewPager pager = (ViewPager) box.findViewById(R.id.box_viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		ViewGroup dots = (ViewGroup) box.findViewById(R.id.box_page_dots);
		assertEquals(2, dots.getChildCount());
		pager.setCurrentItem(1);
		assertEquals(R.drawable.makeup_icon_point_p, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.makeup_icon_point, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());

		box.findViewById(R.id.makeup_goto_left).performClick();
		assertTrue(box.isFinishing());
	}

	@Test
	public void failingServerShowsTheSavedListOrNothing() throws Exception {
		openBox(SERVER + "missing/");
		assertEquals(View.GONE, box.findViewById(R.id.box_loading).getVisibility());
		assertTrue(box.pluginViews.isEmpty());
		// A successful load followed by a failing one still shows five plugins, so the list
		// fetched earlier outlives the activity that loaded it.
		openBox(SERVER);
		controller.destroy();
		openBox(SERVER + "missing/");
		assertEquals(5, box.pluginViews.size());
	}

	@Test
	public void clickDownloadsPausesResumesInstallsThenInstallsOfflineOrFails() throws Exception {
		openBox(SERVER);
		PluginItemHolder holder = click(THIN);
		assertTrue(PluginUtils.isDownloading(box));
		// Pausing stops the download and resuming restarts it. The restarted download must finish
		// and open the package installer.
		controller.pause();
		assertFalse(PluginUtils.isDownloading(box));
		controller.resume();
		Intent install = installer();
		assertEquals(box.getString(R.string.box_installing), holder.nameView.getText().toString());
		assertEquals(View.GONE, holder.progressBar.getVisibility());

		// While offline, a second click reuses the downloaded file, so the installer gets the same
		// data URI.
		network(-1, 0);
		click(THIN);
		assertEquals(install.getData(), installer().getData());

		// Truncating the downloaded file to zero bytes makes it unusable offline. The click then
		// shows the no-network toast, and the item's name comes back in place of the installing
		// text.
		new FileOutputStream(install.getData().getPath()).close();
		click(THIN);
		for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
			idle();
		}
		assertEquals(box.getString(R.string.box_network_no), ShadowToast.getTextOfLatestToast());
		assertEquals("Thin face", holder.nameView.getText().toString());
	}

	@Test
	public void installedPluginLaunchesOffersItsUpdateAndPinsAnd2GAsksBeforeDownloading() throws Exception {
		// THIN is installed at version 1, EYE at 99, and LIPS is absent, which sets up the update,
		// launch and download paths.
		installed(THIN, 1);
		installed(EYE, 99);
		openBox(SERVER);
		assertEquals(View.GONE, box.pluginItemViews.get(THIN).itemView.findViewById(R.id.box_item_new).getVisibility());
		assertEquals(View.VISIBLE, box.pluginItemViews.get(LIPS).itemView.findViewById(R.id.box_item_new).getVisibility());
		click(EYE);
		assertEquals("com.brarara.plugin.eye.Main", started(box));
		Thread.sleep(600);
		// THIN is installed but shows a dialog first; cancelling it still launches the installed
		// plugin.
		click(THIN);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.box_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("com.brarara.plugin.thin.Main", started(box));

		// A long click on a plugin that is not installed is refused with a toast, while the
		// installed THIN gets a shortcut broadcast carrying its name.
		box.pluginItemViews.get(LIPS).itemView.performLongClick();
		assertEquals(box.getString(R.string.box_cant_create_shortcut), ShadowToast.getTextOfLatestToast());

		box.pluginItemViews.get(THIN).itemView.performLongClick();
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(box.getString(R.string.box_create_shortcut_success)));
		assertEquals("Thin face", shadowOf(app).getBroadcastIntents().get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

		// On a GPRS connection a click asks first: cancel starts no download, and OK leads to the
		// installer.
		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS);
		click(LIPS);
		ShadowDialog.getLatestDialog().findViewById(R.id.box_dialog_cancel).performClick();
		assertFalse(PluginUtils.isDownloading(box));
		click(LIPS);
		ShadowDialog.getLatestDialog().findViewById(R.id.box_dialog_ok).performClick();
		installer();
	}
}
