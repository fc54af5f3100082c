/*
 * Hosts a paged grid of downloadable plugins, four per page, and handles their download, install,
 * update and launch. onCreate wires the views and starts LoadPluginsTask, and initOtherPluginViews
 * lays the views in pluginViews into ViewPager pages with page dots. Items get a
 * PluginItemClickListener and this activity as their long-click handler. PluginDownloadManager
 * reports to installListener, which updates the holders in pluginItemViews, keyed by package name.
 * onResume resets the item labels when nothing is downloading, and onDestroy releases the plugin
 * framework.
 */
package com.brarara.beautymakeup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarara.common.AppConfig;
import com.brarara.gallery3d.util.ClickUtils;
import com.brarara.jkpit.R;
import com.brarara.pluginFramework.Plugin;
import com.brarara.pluginFramework.PluginBaseActivity;
import com.brarara.pluginFramework.PluginDownloadManager;
import com.brarara.pluginFramework.PluginStateCallback;
import com.brarara.pluginFramework.PluginUtils;
import com.brarara.pluginFramework.core.PluginFramework;
import com.brarara.pluginFramework.ui.PluginPageLayout;
import com.brarara.pluginFramework.ui.ResultListener;
import com.brarara.pluginFramework.util.LogUtil;
import com.brarara.pluginFramework.util.NetworkUtil;
import com.brarara.ui.ViewPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class MakeupRecommendActivity extends PluginBaseActivity implements
		View.OnLongClickListener, ResultListener {

	static final String logTag = MakeupRecommendActivity.class.getSimpleName();

	/**
	 * Static flag: true from onStop until the next onStart or onResume.
	 */
	public static boolean isStopped = false;
	
	public static boolean debugLog = false;

	// 动态插件布局
	public RelativeLayout pluginLayout;
	private ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	private ViewGroup pageDots;

	private ImageView loadingView;
	
	private View gotoLeftButton;
	
	/**
	 * Keyed by package name, the same key used by pluginItemViews and by the item view tags that
	 * onLongClick reads.
	 */
	HashMap<String, Plugin> pluginMap = new HashMap<String, Plugin>();
	
	/** All plugin views of pager components */
	List<View> pluginViews = new ArrayList<View>();

	HashMap<String, PluginItemHolder> pluginItemViews = new HashMap<String, PluginItemHolder>();//key为插件的包名 value为插件itemview
	
	private List<View> pageViews = new ArrayList<View>(); // 装载分页组件的容器list

	/**
	 * One shared params object, so every page fills the pager.
	 */
	ViewGroup.LayoutParams matchParentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	private int pageCount = 0;
										
	/**
	 * Screen densityDpi, passed to createShortcut when a long press makes a shortcut.
	 */
	int density = 0;

	Bitmap icon = null;
	
	public Handler handler= new RecommendHandler(this);
	
	private PluginStateCallback installListener = new PluginInstallCallback(
			this);

	private ViewPager.OnPageChangeListener pageChangeListener = new RecommendPageChangeListener(this);

	private int defaultItemLimit = 50;

	/**
	 * The transition is set right after finish() so it replaces the default close animation.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.makeup_recommend_close_enter, R.anim.makeup_recommend_close_exit);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fullscreen and no-title are both set before setContentView below, because Android
		// rejects requestWindowFeature once content has been added.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.makeup_recomend);
		
		// The views are looked up before init() starts loading plugins, and viewPager must be set
		// before initOtherPluginViews attaches its adapter.
		initViews();
		viewPager = (ViewPager) findViewById(R.id.box_viewpager);
		
		init();
		// Decodes the box icon once from its raw resource stream; the stream is then closed, and
		// close errors are ignored.
		InputStream is = getResources().openRawResource(R.drawable.makeup_plugin_box_icon_new);
		icon = new BitmapDrawable(getResources(), is).getBitmap();
		try {
			is.close();
		} catch (Exception e) {
		}
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.densityDpi;

		if (debugLog) {
			LogUtil.info(logTag, "mDensity=" + density);
		}
}
	/**
	 * Detaches the adapter before super.onDestroy so the pager drops its page views, then releases
	 * the plugin framework with the base context.
	 */
	@Override
	protected void onDestroy() {
		/* 窗口销毁时，请释放框架对象 */
		if (viewPager != null) {
			viewPager.setAdapter(null);
		}
		
		super.onDestroy();
		PluginFramework.getInstance().release(getBaseContext());
	}

	/**
	 * Logs the plugin's analytics event on every tap, but starts the activity only when the tap is
	 * not a fast double click. The target is named by package and class, so a plugin that is not
	 * installed raises ActivityNotFoundException, which is ignored.
	 */
	final void launchPlugin(Plugin plugin) {
		try {
			MobclickAgent.onEvent(this, plugin.getEventId());
			if (!ClickUtils.isFastDoubleClick()) {
				Intent i = new Intent();
				i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
						| Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
				i.setClassName(plugin.getPackageName(), plugin.getClassName());
				startActivityForResult(i, 0);
			}
		} catch (ActivityNotFoundException e) {
		}
	}

	@Override
	public void onResult(int code, int extra) {
	}

	private void init() {
		initPlugins();
	}

	/**
	 * Loads plugins in the background and registers installListener so download and install events
	 * reach the item views.
	 */
	private void initPlugins() {
		new LoadPluginsTask(this).execute(0);
		PluginDownloadManager.getInstance().enableAutoUpdate(this.getApplicationContext());
		PluginDownloadManager.getInstance().restoreDownloadState(this.getApplicationContext());
		PluginDownloadManager.getInstance().setCallback(this.installListener);
	}

	private void initViews() {
		pluginLayout = (RelativeLayout) findViewById(R.id.pluglay);
		loadingView = (ImageView) findViewById(R.id.box_loading);
		handler.sendEmptyMessage(1);
		gotoLeftButton = findViewById(R.id.makeup_goto_left);
		gotoLeftButton.setOnClickListener(new GotoLeftClickListener(this));
	}
	
	/**
	 * Called on every resume. When the traffic-billing tip preference is off (its default comes
	 * from AppConfig), auto update is enabled again and installListener is registered again; when
	 * it is on, nothing changes here.
	 */
	private void checkTrafficTips() {
		try {
			SharedPreferences sp = getSharedPreferences(
					"system_config", MODE_PRIVATE);
			boolean trafficTip = sp
					.getBoolean("key_traffic_billing_tips", AppConfig.defaultTrafficTips);
			if (!trafficTip) {
				PluginDownloadManager.getInstance().enableAutoUpdate(this.getApplicationContext());
				PluginDownloadManager.getInstance().restoreDownloadState(this.getApplicationContext());
				PluginDownloadManager.getInstance().setCallback(this.installListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Each call starts a new thread for FetchRecommendRunnable, off the UI thread.
	 */
	final void fetchRecommendations() {
		new Thread(new FetchRecommendRunnable(this)).start();
	}

	final void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}
	
	final void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}
	
	/**
	 * Does nothing while a download is running. Otherwise every holder gets state 1, no progress
	 * bar and its plugin name back, which replaces labels such as the installing text set by
	 * PluginInstallCallback. Each key here must also be in pluginMap, or the name lookup fails.
	 */
	private void refreshPluginStatus() {
		if (!PluginUtils.isDownloading(this.getApplicationContext())) {
			// Reset every plugin item to its idle state
			if (pluginItemViews == null || pluginItemViews.size() <= 0) {
				return;
			}
			Iterator<Map.Entry<String, PluginItemHolder>> iterator = pluginItemViews.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, PluginItemHolder> entry = iterator.next();
				String packageName = entry.getKey();
				PluginItemHolder holder = entry.getValue();
				holder.hideProgress();
				holder.itemView.setState(1);
				holder.nameView.setText(pluginMap.get(packageName).getName());
				
			}
		}
	}
	
	 /**
	  * index is the zero-based page; an index outside the dot range leaves every dot showing the
	  * unselected image.
	  */
	 void setDotSelected(int index) {
	        for(int i=0; i<pageDots.getChildCount(); i++) {
	            ImageView point = (ImageView) pageDots.getChildAt(i);
	            if(i == index) {
	            	point.setImageResource(R.drawable.makeup_icon_point);
	            }else{
	            	point.setImageResource(R.drawable.makeup_icon_point_p);
	            }
	        }
	    }
		// 判断网络是否可用
		private boolean isNetworkAvailable(Context context) {
			// Returns false when there is no active network; otherwise it returns that network's
			// isAvailable.
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
			return false;
		}
	/**
	 * Rounds up to whole pages of four. For example, 9 views give 9 / 4 = 2 pages plus 1 for the
	 * remainder of 1, so 3 pages, and 0 views still give one empty page.
	 */
	final void initOtherPluginViews() {
		if (debugLog) {
			LogUtil.debug(logTag,
					"initOtherPluginViews begin=" + System.currentTimeMillis());
		}
		int totalCount = pluginViews.size();
		
		pageCount = totalCount / 4;
		
		if (totalCount % 4 > 0) {
			pageCount++;
		}
		
		if (pageCount == 0) {
			pageCount = 1;
		}
		if (debugLog) {
			LogUtil.debug(logTag, "mPluginPage=" + pageCount);
		}
		PluginPageLayout[] views = new PluginPageLayout[pageCount];
		if (pageCount > 0) {
			for (int i = 0; i < pageCount; i++) {
				views[i] = new PluginPageLayout(MakeupRecommendActivity.this);
				views[i].setLayoutParams(matchParentParams);
			}
		}
		
		// index / 4 picks the page: views 0 to 3 go to page 0, 4 to 7 to page 1, and view 8 to
		// page 2.
		int index = 0;
		for (View i : pluginViews) {
			views[index / 4].addView(i);
			index = index + 1;
		}
		
		for (int j = 0; j < pageCount; j++) {
			views[j].requestLayout();
			pageViews.add(views[j]);
		}
		// Every item gets the same click and long-click handling; onLongClick reads the package
		// name from the view's tag.
		if (pluginItemViews != null) {
			Iterator<Map.Entry<String, PluginItemHolder>> iterator = pluginItemViews.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, PluginItemHolder> entry = iterator.next();
				PluginItemHolder holder = entry.getValue();
				holder.itemView.setOnClickListener(new PluginItemClickListener(this));
				holder.itemView.setOnLongClickListener(this);
			}
		}
		// Dots appear only when there is more than one page, one dot per page with a 20 px left
		// margin. All dots start with the selected image, and setDotSelected(0) then leaves only
		// the first one selected.
		if (pageCount > 1) {
			pageDots  = (ViewGroup) findViewById(R.id.box_page_dots);
			 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			 params.leftMargin=20;
			 for(int i=0; i<pageCount; i++) {
		            ImageView point = new ImageView(MakeupRecommendActivity.this);
	                point.setLayoutParams(params);
	                point.setImageResource(R.drawable.makeup_icon_point);
	                pageDots.addView(point);
		        }
			 pageDots.setVisibility(View.VISIBLE);
			 setDotSelected(0);
		}
		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setCurrentItem(0);
		
		if (debugLog) {
			LogUtil.debug(logTag,
					"initOtherPluginViews begin=" + System.currentTimeMillis());
		}
	}

	/**
	 * Chooses between a silent install, a completion report, a launch, a prompt, an install and a
	 * download. Returns false only when the dialog views cannot be set up; every other path
	 * returns true, including the one that launches the plugin instead.
	 */
	public boolean installPlugin(Plugin plugin) {
		plugin.setApkPath(PluginUtils.buildApkPath(plugin));
		// 直接安装本地已下载
		// 判断网络状态，没有网络直接进行本地安装
		if (PluginUtils.isApkComplete(plugin.getApkPath(), plugin.getChecksum())
				&& NetworkUtil.getNetworkType(getApplicationContext()) == -1) {
			// A complete local APK with no network (type -1) is installed without any prompt.
			PluginDownloadManager.getInstance().install(plugin);
		} else if (PluginDownloadManager.getInstance().isDownloadComplete(plugin)) {// 判断状态为下载完成，直接进行更新插件安装
			try {
				// Reports state 100 to installListener, which sets the item to state 1 and shows
				// its progress bar.
				installListener.onStateChanged(100, plugin);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			// Show dialog
			final Dialog d = new Dialog(this, R.style.PaymentDialog);
			TextView tvTitle = null;
			TextView tvText = null;
			TextView tvCancel = null;
			TextView tvOk = null;
			// The views are looked up inside try, so a layout failure returns false before any
			// listener is attached.
			try {
				d.setContentView(R.layout.makeup_plugin_box_download_dialog);
				d.setCanceledOnTouchOutside(false);
				tvTitle = (TextView) d.findViewById(R.id.box_dialog_title);
				tvText = (TextView) d.findViewById(R.id.box_dialog_text);
				tvCancel = (TextView) d.findViewById(R.id.box_dialog_cancel);
				tvOk = (TextView) d.findViewById(R.id.box_dialog_ok);

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			// Both buttons get listeners that receive the plugin and this dialog.
			d.findViewById(R.id.box_dialog_ok).setOnClickListener(new DownloadConfirmListener(this, plugin,d));
			d.findViewById(R.id.box_dialog_cancel).setOnClickListener(new DownloadCancelListener(this, plugin, d));
			int netType = NetworkUtil.getNetworkType(getApplicationContext());
			// An installed plugin opens the update dialog only when an update exists; otherwise it
			// is launched and the dialog is never shown.
			if (PluginUtils.isInstalled(getApplicationContext(),plugin.getPackageName())) {
				if (PluginUtils.hasUpdate(getApplicationContext(),plugin.getPackageName())) {// Check is update plugin
					
					tvTitle.setText(getResources().getString(
							R.string.box_version_update_title).replace("",
							plugin.getVersionName()));
					tvText.setText(Html.fromHtml(plugin.getUpdateLog()));
					tvCancel.setText(R.string.box_version_update_later);
					tvOk.setText(R.string.box_version_update_now);
					d.show();
				} else {
					launchPlugin(plugin);
				}

			} else if (netType == 2) {// Is 2g network
				/** 设置2g网络情况下，进行流量计费下载提示 */
				String warning = getResources().getString(R.string.box_2G_network).replace("", plugin.getName()).replace("",
						PluginUtils.formatSize(plugin.getSize()));
				tvText.setText(warning);
				tvTitle.setText(getResources().getString(R.string.box_download_plugin).replace("", plugin.getName()).replace("", PluginUtils.formatSize(plugin.getSize())));
				tvCancel.setText(R.string.box_dialog_no);
				tvOk.setText(R.string.box_dialog_yes);
				d.show();
			} else {// 正常流程下载与更新下载
				// No dialog on other networks: an APK that is complete for the plugin's checksum
				// is installed, otherwise a download starts.
				if (PluginUtils.isApkComplete(plugin.getApkPath(),plugin.getChecksum())) {// 本地APK已下载完整，直接进行安装

					PluginDownloadManager.getInstance().install(plugin);
				} else {
					PluginDownloadManager.getInstance().download(plugin);
				}
			}

		}
		return true;
	}
	
	/**
	 * Pauses plugin downloads whenever the screen leaves the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		PluginDownloadManager.getInstance().pause(getApplicationContext());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restore errors are swallowed, so a bad saved state does not stop the screen from
		// opening.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
		}
	}

	/**
	 * isStopped is cleared before super.onResume, then the item labels are refreshed to match the
	 * current download state.
	 */
	@Override
	protected void onResume() {
		isStopped = false;
		super.onResume();
		
		MobclickAgent.onResume(this);
		checkTrafficTips();
		refreshPluginStatus();
	}

	@Override
	protected void onStart() {
		isStopped = false;
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		isStopped = true;
	}

	/**
	 * The view tag must hold a package name that is in pluginMap. A shortcut is made only for
	 * installed plugins, and returning true consumes the long press so no click follows.
	 */
	@Override
	public boolean onLongClick(View v) {
		String packageName = (String) v.getTag();
		Plugin p = pluginMap.get(packageName);
		if(PluginUtils.isInstalled(getApplicationContext(),p.getPackageName())){
			String prompt = "[" + p.getName() + "]" + getResources().getString(R.string.box_create_shortcut_success);
			PluginUtils.createShortcut(getApplicationContext(),p,density);
			Toast.makeText(getApplicationContext(), prompt, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(getApplicationContext(), R.string.box_cant_create_shortcut, Toast.LENGTH_SHORT).show();
		}
		return true;
	}
	
}
