/*
 * Scans running processes through a local service and the event bus, lists them with their memory
 * sizes, and on request animates the checked ones away before opening a finish screen. onStart
 * starts a thread that keeps starting MyCleanLocalService and posting JunkScanListener until an
 * async JunkViewHolder event arrives or the activity is destroyed. Each BeanWrapper event becomes
 * a RunningProcessBean, merged by label into scannedProcesses, and the adapter's list allProcesses
 * is refreshed from it in batches. An IntWrapper event with value 2 ends the scan: it sorts,
 * totals the checked memory and makes the speed-up button clickable. startBoost acts only after
 * that, collects the checked entries, runs its animations on the shared handler and ends in
 * finishBoost, which stores the boosted list in McApplication and starts MyBoostFinishActivity.
 */
package com.teltavo.my.clean.booster.boost;

import android.content.Context;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.my.ads.core.bean.LocationInfoBean;
import com.teltavo.my.ads.ilcrgs.service.AdCacheService;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.boost.bean.ProcessInfo;
import com.teltavo.my.clean.booster.boost.bean.ProcessType;
import com.teltavo.my.clean.booster.common.AnalyticsActivity;
import com.teltavo.my.clean.booster.common.IntentKeys;
import com.teltavo.my.clean.booster.common.MyCleanLocalService;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.bean.RunningProcessBean;
import com.teltavo.my.clean.booster.common.data.BeanWrapper;
import com.teltavo.my.clean.booster.common.data.EmptyMarker;
import com.teltavo.my.clean.booster.common.data.IntPair;
import com.teltavo.my.clean.booster.common.data.IntWrapper;
import com.teltavo.my.clean.booster.common.data.LabelHolder;
import com.teltavo.my.clean.booster.common.data.ScanResult;
import com.teltavo.my.clean.booster.common.data.TextHolder;
import com.teltavo.my.clean.booster.common.data.TitleHolder;
import com.teltavo.my.clean.booster.common.util.AppUtil;
import com.teltavo.my.clean.booster.common.util.MemoryUtils;
import com.teltavo.my.clean.booster.common.util.PrefsHelper;
import com.teltavo.my.clean.booster.common.util.ProcessInfoHelper;
import com.teltavo.my.clean.booster.common.util.RunningProcessComparator;
import com.teltavo.my.clean.booster.common.util.SizeFormatter;
import com.teltavo.my.clean.booster.common.view.PopupMenu;
import com.teltavo.my.clean.booster.jefe.model.JunkScanListener;
import com.teltavo.my.clean.booster.jefe.model.JunkStub;
import com.teltavo.my.clean.booster.jefe.model.JunkViewHolder;
import com.teltavo.my.clean.booster.main.MainActivity;
import com.teltavo.my.clean.booster.main.McApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Its state is shared between event-bus handlers on the main thread, one async handler and the
 * polling thread from onStart; only the flags that thread or the async handler touch are volatile.
 */
public class MyBoostActivity extends AnalyticsActivity implements View.OnClickListener {

	/**
	 * Passed as the screen name to sendScreenView on each resume.
	 */
	private static final String TAG2 = MyBoostActivity.class.getSimpleName();

	private ListView processList;
	private Intent serviceIntent;
	private TextView processCountText;
	private LayoutInflater inflater;
	private ProcessInfoHelper processHelper;
	private RelativeLayout headerWaverLayout;
	private LinearLayout titleLayout;
	private LinearLayout titleLayout2;
	private LinearLayout boostCleanLayout;
	private LinearLayout contentLayout;
	private LinearLayout sanFinishLayout;
	private View ramView;
	private View ramView2;
	private TextView loadingText;
	private TextView speedupButton;
	private TextView memorySizeText;
	private TextView memorySizeText2;
	private TextView unitText;
	private TextView unitText2;
	private PackageManager packageManager;
	private ProcessListAdapter listAdapter;
	private RelativeLayout headerWaver;
	/**
	 * Filled during the boost with each checked entry that lacks selectedFlag; finishBoost copies
	 * it into McApplication.runningProcesses and posts it in a ScanResult.
	 */
	ArrayList<RunningProcessBean> runningProcesses = new ArrayList<>();

	private View boostView;
	private ViewGroup adContainer;
	private RelativeLayout animContainer;
	private int screenWidth;
	private int screenHeight;
	private ScaleAnimation scaleAnim;
	private AlphaAnimation alphaAnim;
	private int animIndex = 0;
	/**
	 * Gets the label of each boosted entry that has a non-empty stored value in AppUtil and is not
	 * a system app.
	 */
	protected ArrayList<String> boostedPackages = new ArrayList<String>();
	protected int requestCode = 21;
	public int displayWidth;
	/**
	 * Backs listAdapter and the header count. Batch points and the end of the scan replace it with
	 * scannedProcesses, so entries added straight to it (from LabelHolder) vanish at the next
	 * replacement.
	 */
	private ArrayList<RunningProcessBean> allProcesses = null;
	/**
	 * Holds one bean per distinct label seen in the scan; a repeated label adds its memory to the
	 * existing bean instead of adding a new one.
	 */
	private ArrayList<RunningProcessBean> scannedProcesses = null;
	/**
	 * Counts beans added since the last copy into allProcesses. The copy happens when the counter
	 * already equals batchSize before an add, so with 7 the list is refreshed on the 8th, 15th and
	 * 22nd new bean.
	 */
	private int batchCount = 0;
	private int batchSize = 7;
	/**
	 * Read by the polling thread, so writes from the main thread must be visible to it.
	 */
	private volatile boolean destroyed = false;
	/**
	 * Set either at scan end or by the polling thread; it keeps the thread from posting JunkStub
	 * after the scan has completed.
	 */
	private volatile boolean scanDone = false;
	/**
	 * Main-thread gate for startBoost; set only when the scan-end event (value 2) arrives.
	 */
	private boolean scanFinished = false;
	/**
	 * Set from the ASYNC subscriber on a background thread and read by the polling loop.
	 */
	private volatile boolean asyncDone = false;
	/**
	 * Int copy of selectedBytes passed to updateMemoryText; see computeSelectedTotal for how large
	 * sums are capped.
	 */
	private int selectedCount = 0;
	private long selectedBytes = 0;
	private Drawable defaultIcon;
	private ProcessInfo processInfo = null;
	private int eventType = 0;
	/**
	 * Becomes true once the first process bean event arrives.
	 */
	private Boolean hasInfo = false;
	/**
	 * removeFinishedProcesses returns at once unless flagU or flagV is true; onCreate sets both to
	 * false.
	 */
	private boolean flagU = false;
	private boolean flagV = false;
	/**
	 * Used-memory percentage, computed once in onCreate.
	 */
	private int memoryPercent = 0;
	private LocationInfoBean locationInfo;
	private View footerView = null;
	private McApplication mcApp = null;
	/**
	 * Copied from the launch intent and forwarded unchanged to the finish screen.
	 */
	private int fromNotification = 0;
	private int finishCount;
	/**
	 * When true, the scan end starts the boost by itself after 500 ms, and a manual onBoost call
	 * is ignored.
	 */
	private boolean autoBoost = false;
	private McApplication app;
	private SharedPreferences prefs;
	private PopupMenu dialogView;
	private Animation rotateAnim;
	/**
	 * Launch-source extra; onBackPressed and the title click compare it with three values to
	 * decide whether to open MainActivity.
	 */
	private String launchSource;

    /**
     * Moves an icon from a random offset to an offset 100 px left of and above the screen centre,
     * shrinking and fading it over 2 s. scaleAnim and alphaAnim are shared by all icons and must
     * already exist, which startIconAnimations ensures. On a 1080x1920 screen the end offset is
     * (440, 860).
     */
    private void animateIconToCorner(final ImageView icon, float startX, float startY) {
		float endX = this.screenWidth / 2 - 100;
		float endY = this.screenHeight / 2 - 100;
		TranslateAnimation translateAnim = new TranslateAnimation(startX, endX, startY, endY);
		translateAnim.setFillAfter(true);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(this.scaleAnim);
		animationSet.addAnimation(this.alphaAnim);
		animationSet.addAnimation(translateAnim);
		animationSet.setFillAfter(true);
		animationSet.setDuration(2000);
		animationSet.setInterpolator(new AccelerateInterpolator());
		// Gives the icon a hardware layer when the view is accelerated, else a software one, for
		// the animation's duration; the end callback resets it to NONE.
		if(icon.isHardwareAccelerated()){
			icon.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}else{
			icon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Posting defers the removal until the animation callback has returned, so the
				// view is not taken out of its parent while that callback is still running.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						icon.setVisibility(View.GONE);
						icon.setLayerType(View.LAYER_TYPE_NONE, null);
						animContainer.removeView(icon);
					}
				});
			}
		});
		icon.startAnimation(animationSet);
	}

	/**
	 * Looks for the first scanned bean with the same label and, if found, adds this bean's memory
	 * to it and rebuilds its size text; true tells the caller not to add the bean. An empty list
	 * or no match gives false.
	 */
	private boolean mergeIntoScanned(RunningProcessBean runnigProcess) {
		boolean flag = false;
		Iterator<RunningProcessBean> iterator = this.scannedProcesses.iterator();
		while (true) {
			if (!iterator.hasNext())
				return flag;
			RunningProcessBean processBean = (RunningProcessBean) iterator.next();
			if (!processBean.label.equals(runnigProcess.label))
				continue;
			processBean.setMemorySize(processBean.getMemorySize() + runnigProcess.getMemorySize());
			float memory = processBean.getMemorySize();
			// Sizes above 1048500 bytes are shown in units of 1048576, rounded to two decimals,
			// others in units of 1024. For 1048550 bytes: 1048550 / 1048576 / 0.01 is 99.998,
			// which rounds to 100, giving 1.0.
			if (memory > 1048500.0)
				processBean.setProcessName((float) ((float) Math.round(memory / 1048576.0 / 0.01) * 0.01) + StringDecoder.decode(""));
			else {
				processBean.setProcessName((float) ((float) Math.round(memory / 1024.0 / 0.01) * 0.01) + StringDecoder.decode(""));
			}
			flag = true;
			return flag;
		}
	}

	/**
	 * Does nothing until the scan has finished. Scrolls to the first boostable entry, then posts
	 * the boost to the list's queue so it runs later on the UI thread.
	 */
	private void startBoost() {
		if (this.scanFinished) {
			scrollToFirstSelected();
			Runnable runnable = new Runnable() {
				public void run() {
					// Disabling the list keeps the user from changing checks while the boost runs.
					processList.setEnabled(false);
					runBoostAnimation();
				}

				public void runBoostAnimation() {
					int i = processList.getFirstVisiblePosition();
					int j = processList.getLastVisiblePosition();
					ArrayList<View> views = new ArrayList<View>();
					// Checked entries with selectedFlag (the clipboard or label entries) only
					// clear the clipboard; the others are recorded, reported with a ScanResult
					// carrying their pid, and their row views, if in the visible range, are
					// gathered without duplicates.
					for (int k = 0; k < allProcesses.size(); k++) {
						if (allProcesses.get(k).checked) {
							if (allProcesses.get(k).selectedFlag) {
								clearClipboard();
							} else {
								RunningProcessBean curProcess = (RunningProcessBean) allProcesses.get(k);
								runningProcesses.add(curProcess);
								EventBus.getDefault().post(new ScanResult(curProcess.getPid(), 0));
								if (!(TextUtils.isEmpty(AppUtil.getStoredValue(getApplicationContext(), curProcess.label))) && !(AppUtil.isSystemApp(curProcess.label))) {
									boostedPackages.add(curProcess.label);
								}
								if (k >= i && k <= j) {
									View rowView = ((ProcessListAdapter) listAdapter).getViewForPosition(k);
									if (!views.contains(rowView))
										views.add(rowView);
								}
							}
						}
					}
					// Starts the spinning view and swaps the list panels for the boost panel.
					boostView = findViewById(R.id.boost);
					boostView.startAnimation(rotateAnim);
					sanFinishLayout.setVisibility(View.GONE);
					contentLayout.setVisibility(View.GONE);
					boostCleanLayout.setVisibility(View.VISIBLE);

					// Fades the boost panel's background from the scan colour to the main colour
					// over 3 s, using ArgbEvaluator so the colour channels blend instead of the
					// raw ints being interpolated.
					int fromColor = Color.parseColor(getString(R.string.main_color));
					int toColor = getResources().getColor(R.color.scan_bg);
					ValueAnimator colorAnim = ObjectAnimator.ofInt(boostCleanLayout,StringDecoder.decode(""), toColor, fromColor);
					colorAnim.setDuration(3000);
					colorAnim.setEvaluator(new ArgbEvaluator());
					colorAnim.start();

					startIconAnimations();
					// After 2 s, every pending callback on the shared handler is dropped: icons
					// posted later than that never appear, e.g. adapter index 7 (2100 ms) is
					// dropped while index 6 (1800 ms) has run. finishBoost follows 2 s later,
					// about 4 s after the boost began.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							handler.removeCallbacksAndMessages(null);
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									finishBoost();
								}
							}, 2000);
						}
					}, 2000);
				}
			};
			processList.post(runnable);
		}
	}

	/**
	 * Shows the size of allProcesses, so it counts entries added from labels or the clipboard once
	 * they are in the list.
	 */
	private void updateProcessCount() {
		if (this.allProcesses == null)
			return;
		processCountText.setText("" + this.allProcesses.size());
	}

	/**
	 * Under the activity's lock, drops each entry whose label is neither a running process nor a
	 * running service, posting a ScanResult with its pid and 0 and refreshing the adapter on each
	 * removal. flagV is cleared only when the launch intent carries the checked extra; flagU is
	 * always cleared at the end.
	 */
	private void removeFinishedProcesses() {
		synchronized (this) {
			if ((this.allProcesses == null) || (!this.flagU && !this.flagV))
				return;
			Iterator<RunningProcessBean> iterator = this.allProcesses.iterator();
			while (iterator.hasNext()) {
				RunningProcessBean runningProcessBean = iterator.next();
				if (this.processHelper.isProcessRunning(runningProcessBean.label) || this.processHelper.isServiceRunning(runningProcessBean.label))
					continue;
				EventBus.getDefault().post(new ScanResult(runningProcessBean.getPid(), 0));
				iterator.remove();
				this.listAdapter.notifyDataSetChanged();
				try {
					if (getIntent().hasExtra(StringDecoder.decode(""))) {
						String str = getIntent().getStringExtra(StringDecoder.decode(""));
						if (!TextUtils.isEmpty(str) && str.equals(runningProcessBean.label)) {
						}
						this.flagV = false;
					}
				} catch (Exception e) {
				}
			}
			this.flagU = false;
		}
	}

	@SuppressLint("NewApi")
	private String getClipboardText() {
		String clip = "";
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				if ((clipboard != null) && (clipboard.hasText())) {
					clip = String.valueOf(clipboard.getText());
					if (clip == null)
						clip = "";
				}
			} else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				if ((clipboard != null) && (clipboard.hasText()))
					clip = String.valueOf(clipboard.getText());
				if (clip == null)
					clip = "";
			}
		} catch (Exception e) {
		}
		return clip.trim();
	}

	/**
	 * Computes used memory as a percent of total: 4000000 total and 1000000 available give 75. A
	 * total of 0 makes the ratio NaN or negative infinity, and both end up as 0 after the rounding
	 * and the int cast.
	 */
	private void computeMemoryPercent() {
		long l = MemoryUtils.readTotalMemory();
		this.memoryPercent = (int) Math.round((float) (l - MemoryUtils.getAvailableMemory(this)) / (float) MemoryUtils.readTotalMemory()
				* 1.0 * 100.0);
	}

	/**
	 * Needs screenWidth above 0, which startIconAnimations sets before any of its delayed actions
	 * call this; nextInt(0) would throw.
	 */
	private int randomX() {
		return new Random().nextInt(screenWidth);
	}

	private int randomY() {
		return new Random().nextInt(screenHeight);
	}

	/**
	 * Reads the screen size, builds the shared scale and fade animations, then posts one flying
	 * icon per checked adapter entry. Delays come from the adapter index, not the count of checked
	 * entries: checked entries at indices 0 and 2 start at 0 and 600 ms.
	 */
	private void startIconAnimations() {
		this.screenWidth = getResources().getDisplayMetrics().widthPixels;
		this.screenHeight = getResources().getDisplayMetrics().heightPixels;
		this.scaleAnim = new ScaleAnimation(1F, 0.0F, 1.0F, 0.0F, 1, 0.5F, 1, 0.5F);
		this.alphaAnim = new AlphaAnimation(1F, 0.1F);
		this.animContainer = ((RelativeLayout) findViewById(R.id.rl_boostview));
		for (int i = 0; i < this.listAdapter.getCount(); i++) {
			if (!listAdapter.getProcessAt(i).checked)
				continue;
			final ImageView iconView = new ImageView(this);
			iconView.setImageDrawable(getAppIcon(listAdapter.getProcessAt(i).label));
			int j = i * 300;
			Runnable action = new Runnable() {
				public void run() {
					animContainer.addView(iconView);
					animateIconToCorner(iconView, randomX(), randomY());
				}
			};
			handler.postDelayed(action, j);
		}
	}

	/**
	 * An empty label or any lookup failure, including an OutOfMemoryError, falls back to the
	 * default system app icon, so the result is never null while defaultIcon is set.
	 */
	public Drawable getAppIcon(String packageName) {
		Drawable icon;
		if (TextUtils.isEmpty(packageName)) {
			icon = this.defaultIcon;
		} else {
			icon = null;
			try {
				icon = this.packageManager.getApplicationIcon(packageName);
			} catch (Exception e) {
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
				icon = null;
			}
			if (icon == null)
				icon = this.defaultIcon;
		}
		return icon;
	}

	/**
	 * Selects the first entry that is checked and lacks selectedFlag; if there is none, the list
	 * does not move.
	 */
	public void scrollToFirstSelected() {
		for (int i = 0; i < this.allProcesses.size(); i++) {
			if ((!this.allProcesses.get(i).checked) || (this.allProcesses.get(i).selectedFlag))
				continue;
			this.processList.setSelection(i);
			break;
		}
	}

	/**
	 * Picks the unit label from SizeFormatter's level for the size (levels 2 and 3 have their own
	 * texts, any other level the default) and writes the formatted size to both size texts.
	 * ramView must already be set, as onCreate does before its first computeSelectedTotal call.
	 */
	protected void updateMemoryText(int memSize) {
		TextView memText = (TextView) ramView.findViewById(R.id.unit);
		switch (SizeFormatter.getUnitLevel(memSize)) {
		case 2:
			memText.setText(StringDecoder.decode(""));
			break;
		case 3:
			memText.setText(StringDecoder.decode(""));
			break;
		default:
			memText.setText(StringDecoder.decode(""));
			break;
		}
		((TextView) ramView.findViewById(R.id.memory_size_text)).setText(SizeFormatter.formatSize(memSize));
		memorySizeText2.setText(SizeFormatter.formatSize(memSize));
	}

	/**
	 * Stable partition: checked entries first, then unchecked, each keeping its previous order, so
	 * [A unchecked, B checked, C checked] becomes [B, C, A].
	 */
	public void sortProcesses() {
		ArrayList<RunningProcessBean> sortedList = new ArrayList<RunningProcessBean>();
		for (RunningProcessBean rbean : this.allProcesses) {
			if (rbean.checked) {
				sortedList.add(rbean);
			}
		}
		Iterator<RunningProcessBean> iterator = this.allProcesses.iterator();
		while (iterator.hasNext()) {
			RunningProcessBean runningProcessBean = (RunningProcessBean) iterator.next();
			if (runningProcessBean.checked)
				continue;
			sortedList.add(runningProcessBean);
		}
		this.allProcesses.clear();
		this.allProcesses.addAll(sortedList);
		this.listAdapter.notifyDataSetChanged();
	}

	/**
	 * Sums the memory of checked entries; an empty list gives 0. The int copy goes through
	 * Math.round on a float, so sums above 2147483647 become 2147483647 in selectedCount while
	 * selectedBytes keeps the full value.
	 */
	public void computeSelectedTotal() {
		this.selectedCount = 0;
		this.selectedBytes = 0L;
		long total = 0;
		Iterator<RunningProcessBean> iterator = this.allProcesses.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				break;
			}
			RunningProcessBean processBean = (RunningProcessBean) iterator.next();
			if (processBean.checked) {
				total += processBean.getMemorySize();
			}
		}
		this.selectedBytes = total;
		this.selectedCount = ((int) Math.round(total));
		updateMemoryText(selectedCount);
	}

	/**
	 * Replaces the contents of the application-wide process list with this boost's entries,
	 * updates the saved counters, then starts the finish screen with the freed size, counts and
	 * flags before finishing this activity.
	 */
	public void finishBoost() {
		if (McApplication.runningProcesses == null) {
			McApplication.runningProcesses = new ArrayList<RunningProcessBean>();
		} else {
			McApplication.runningProcesses.clear();
		}
		McApplication.runningProcesses.addAll(this.runningProcesses);
		McApplication.instance.getFirstInstallTime();
		Locale currentLocale = getResources().getConfiguration().locale;
		// The saved counter goes up only while PrefsHelper reports expiry and the locale's
		// language differs from the compared value.
		if (PrefsHelper.isExpired(this) && !currentLocale.getLanguage().equals(StringDecoder.decode("")))
			PrefsHelper.saveInt(this, 1 + PrefsHelper.getSavedInt(this));

		// commit writes synchronously, so the timestamp is on disk before the count is read back.
		SharedPreferences.Editor editor = this.mcApp.getPrefs().edit();
		editor.putLong(StringDecoder.decode(""), System.currentTimeMillis());
		editor.commit();
		SharedPreferences prefs = this.mcApp.getPrefs();
		// hidden keys are all the same here: the boost count may find the time above under its key
		Object boostCount = prefs.getAll().get(StringDecoder.decode(""));
		prefs.edit().putInt(StringDecoder.decode(""), 1 + (boostCount instanceof Integer ? (Integer) boostCount : 0)).commit();

		Intent intent = new Intent(this, MyBoostFinishActivity.class);
		intent.putExtra(StringDecoder.decode(""), 1);
		intent.putExtra(StringDecoder.decode(""), this.selectedBytes);
		intent.putExtra(StringDecoder.decode(""), this.fromNotification);
		intent.putExtra(StringDecoder.decode(""), this.finishCount);
		intent.putExtra(StringDecoder.decode(""), SizeFormatter.formatSizeFull(this.selectedBytes));
		intent.putExtra(StringDecoder.decode(""), this.autoBoost);
		intent.putExtra(StringDecoder.decode(""), MyBoostActivity.class.getSimpleName());
		intent.putExtra(IntentKeys.EXTRA_FROM_CLEAN_RESULT, getIntent().getBooleanExtra(IntentKeys.EXTRA_FROM_CLEAN_RESULT, false));
		intent.setFlags(67108864);
		startActivity(intent);
		// Posted after the finish screen starts, with the full list and type 1, unlike the
		// per-process posts that use type 0.
		EventBus.getDefault().post(new ScanResult(this.runningProcesses, 1));
		finish();
	}

	@SuppressLint("NewApi")
	public boolean clearClipboard() {
		boolean isSuccess = false;
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText("");
			} else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData = ClipData.newPlainText("", "");
				clipboard.setPrimaryClip(clipData);
			}
			isSuccess = true;
		}

		catch (Exception e) {
		}
		
		return isSuccess;
	}

	/**
	 * Waits 500 ms on its own Handler, then calls startBoost, which still does nothing unless
	 * scanFinished is set.
	 */
	public void delayedStartBoost() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startBoost();
			}
		}, 500);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onBackPressed() {
		// For three launch sources, returns to MainActivity with CLEAR_TOP so the existing main
		// screen is reused; otherwise uses normal back handling. Both paths post EmptyMarker and
		// unregister through onReturn.
		if (StringDecoder.decode("").equals(this.launchSource) || StringDecoder.decode("").equals(this.launchSource)
				|| StringDecoder.decode("").equals(this.launchSource)) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			startActivity(intent);
			onReturn(null);
			finish();
		} else {
			super.onBackPressed();
			onReturn(null);
		}
	}

	/**
	 * Ignored in auto mode, where the scan end starts the boost.
	 */
	public void onBoost(View v) {
		if (this.autoBoost)
			return;
		startBoost();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title areas act like back: for the same three launch sources they reopen
		// MainActivity first.
		case R.id.ll_title:
		case R.id.ll_title2:
			if (StringDecoder.decode("").equals(this.launchSource) || StringDecoder.decode("").equals(this.launchSource)
					|| StringDecoder.decode("").equals(this.launchSource)) {
				Intent intent = new Intent(this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
				startActivity(intent);
				onReturn(v);
			} else {
				onReturn(v);
			}
			break;
		// The button only becomes clickable at the scan end; after the analytics event with the
		// location it is hidden so the boost cannot start twice.
		case R.id.speedupBoost:
			HashMap<String, String> results = new HashMap<String, String>();
			results.put(StringDecoder.decode(""), this.locationInfo.getLocation());
			MobclickAgent.onEvent(this, IntentKeys.EVENT_BOOST_CLICK, results);
			onBoost(v);
			v.setVisibility(View.GONE);
			AppUtil.saveInstallTime(MyBoostActivity.this, System.currentTimeMillis());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdCacheService.preloadAd(30);
		setContentView(R.layout.activity_memory_boost);
		this.adContainer = (ViewGroup) findViewById(R.id.adbanner_container);
		this.launchSource = getIntent().getStringExtra(StringDecoder.decode(""));
		EventBus.getDefault().register(this);
		
		try{
			Log.i("", "" + Math.random());
		}catch(Exception e){
			e.printStackTrace();
		}
		
		this.locationInfo = new LocationInfoBean(this);
		HashMap<String, String> results = new HashMap<String, String>();
		results.put(StringDecoder.decode(""), this.locationInfo.getLocation());
		MobclickAgent.onEvent(this, IntentKeys.EVENT_BOOST_OPEN, results);

		this.mcApp = ((McApplication) getApplication());
		this.fromNotification = getIntent().getIntExtra(StringDecoder.decode(""), 0);
		this.finishCount = getIntent().getIntExtra(StringDecoder.decode(""), 0);
		this.allProcesses = new ArrayList<RunningProcessBean>();
		this.scannedProcesses = new ArrayList<RunningProcessBean>();
		if (getIntent() != null)
			this.autoBoost = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
		this.flagU = false;
		this.flagV = false;

		this.titleLayout = (LinearLayout) findViewById(R.id.ll_title);
		this.titleLayout.setOnClickListener(this);
		this.titleLayout2 = (LinearLayout) findViewById(R.id.ll_title2);
		this.titleLayout2.setOnClickListener(this);
		this.memorySizeText = ((TextView) findViewById(R.id.memory_size_text));
		this.memorySizeText2 = ((TextView) findViewById(R.id.memory_size_text2));
		this.unitText = ((TextView) findViewById(R.id.unit));
		this.unitText2 = ((TextView) findViewById(R.id.unit2));
		this.boostCleanLayout = ((LinearLayout) findViewById(R.id.boost_clean));
		this.sanFinishLayout = ((LinearLayout) findViewById(R.id.san_finish));
		this.contentLayout = ((LinearLayout) findViewById(R.id.relativeLayout5));
		this.headerWaverLayout = ((RelativeLayout) findViewById(R.id.ly_headerWaver));

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.footerView = layoutInflater.inflate(R.layout.task_footer_layout, null);
		// The footer stays invisible until the scan-end event shows it.
		this.footerView.setVisibility(View.INVISIBLE);
		List<TextHolder> menuItems = new ArrayList<TextHolder>();
		TextHolder textHolder = new TextHolder();
		textHolder.setText(getString(R.string.task_auto_kill_setting));
		menuItems.add(textHolder);
		textHolder = new TextHolder();
		textHolder.setText(getString(R.string.task));
		menuItems.add(textHolder);
		textHolder = new TextHolder();
		textHolder.setText(getString(R.string.create_widget_title));
		menuItems.add(textHolder);
		this.dialogView = new PopupMenu(this, menuItems);

		this.speedupButton = ((TextView) findViewById(R.id.speedupBoost));
		this.speedupButton.setOnClickListener(this);
		// after the listener, which makes the button clickable: it waits for the scan
		this.speedupButton.setClickable(false);

		this.processHelper = new ProcessInfoHelper(this);
		this.defaultIcon = getResources().getDrawable(android.R.drawable.sym_def_app_icon);

		this.loadingText = ((TextView) findViewById(R.id.tv_loadingProcessView));
		this.ramView = findViewById(R.id.iv_ramToBeClean);
		this.ramView2 = findViewById(R.id.iv_ramToBeClean2);

		this.inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		computeSelectedTotal();

		View header = LayoutInflater.from(this).inflate(R.layout.header_mem_boost, null);
		this.processCountText = ((TextView) header.findViewById(R.id.tv_runningProcessCount));

		this.processList = ((ListView) findViewById(R.id.swipProcessList));
		this.listAdapter = new ProcessListAdapter(this, this, this.allProcesses);
		this.processList.addHeaderView(header);
		this.processList.addFooterView(this.footerView);
		this.processList.setAdapter(this.listAdapter);
		this.displayWidth = getResources().getDisplayMetrics().widthPixels;
		this.packageManager = getPackageManager();
		this.hasInfo = Boolean.valueOf(false);
		this.serviceIntent = new Intent(this, MyCleanLocalService.class);

		computeMemoryPercent();

		this.app = ((McApplication) getApplication());
		this.prefs = this.app.getPrefs();

		// For one launch source, stores the current time in the shared preferences file.
		if (StringDecoder.decode("").equals(this.launchSource)) {
			AppUtil.putPreference(this, IntentKeys.PREFS_NAME, StringDecoder.decode(""), Long.valueOf(System.currentTimeMillis()));
		}

		this.headerWaver = ((RelativeLayout) findViewById(R.id.ly_headerWaver));
		this.rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_scan_f);

		// The header fades from the main colour to red over 2 s and runs once more after a
		// restart, 4 s in all.
		int fromColor = Color.parseColor(getString(R.string.main_color));
		int toColor = Color.parseColor(getString(R.string.main_red));
		ValueAnimator colorAnim = ObjectAnimator.ofInt(this.headerWaver,StringDecoder.decode(""), fromColor, toColor);
		colorAnim.setDuration(2000);
		colorAnim.setEvaluator(new ArgbEvaluator());
		colorAnim.setRepeatCount(1);
		colorAnim.setRepeatMode(ValueAnimator.RESTART);
		colorAnim.start();
	}

	@Override
	protected void onDestroy() {
		try{
			Log.i("", "" + Math.random());
		}catch(Exception e){
			e.printStackTrace();
		}
		AdCacheService.releaseAd(30);
		this.destroyed = true;
		// the boost animation's steps end with the screen: no finish page after leaving
		handler.removeCallbacksAndMessages(null);
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		super.onDestroy();
		if (this.allProcesses != null)
			this.allProcesses.clear();
		if (this.scannedProcesses != null)
			this.scannedProcesses.clear();
	}

	/**
	 * Delivered on a background thread, hence the volatile flag; it ends the polling loop in
	 * onStart.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(JunkViewHolder event) {
		this.asyncDone = true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IntPair progress) {
		if (!this.scanFinished) {
			int value = progress.first;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LabelHolder labelHolder) {
		String str = labelHolder.getLabel();
		final RunningProcessBean processBean = new RunningProcessBean();
		processBean.selectedFlag = true;
		processBean.summary = str;
		processBean.checked = true;
		processBean.uid = ProcessType.TYPE_SYSTEM;
		this.allProcesses.add(processBean);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TitleHolder titleHolder) {
		if (titleHolder.count == 0) {
			String currentLabel = titleHolder.getTitle();
			for (RunningProcessBean runningProcess : this.allProcesses) {
				if (!runningProcess.label.equals(currentLabel))
					continue;
				runningProcess.checked = true;
				break;
			}
			this.listAdapter.notifyDataSetChanged();
			return;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BeanWrapper processInfoWrapper) {
		this.hasInfo = Boolean.valueOf(true);
		this.processInfo = processInfoWrapper.getBean();
		if (this.processInfo != null) {
			final RunningProcessBean bean = new RunningProcessBean();
			if (this.processInfo.isSelected()) {
				bean.checked = false;
				bean.setImportance(getResources().getColor(R.color.gray));
			} else {
				bean.checked = true;
				bean.setImportance(getResources().getColor(R.color.textgray));
			}
			if (this.processInfo.isIgnored()) {
				bean.uid = ProcessType.TYPE_USER;
			} else {
				bean.uid = ProcessType.TYPE_SYSTEM;
			}
			bean.pid = this.processInfo.getPid();
			bean.label = this.processInfo.getPackageName();
			// CPU is rounded to two decimals: 3.14159 / 0.01 is 314.159, which rounds to 314,
			// giving 3.14.
			bean.setCpuUsage((float) (Math.round(this.processInfo.getCpu() / 0.01) * 0.01));
			bean.setMemorySize(this.processInfo.getMemory());
			float memory = this.processInfo.getMemory();
			if (memory > 1048500.0)
				bean.setProcessName((float) ((float) Math.round(memory / 1048576.0 / 0.01) * 0.01) + StringDecoder.decode(""));
			else {
				bean.setProcessName((float) ((float) Math.round(memory / 1024.0 / 0.01) * 0.01) + StringDecoder.decode(""));
			}
			bean.packageName = this.processInfo.getLabel();
			// Merged beans only update the existing entry; a new bean also advances the batch
			// counter and schedules a refresh of the total and the count.
			if (!(mergeIntoScanned(bean))) {
				this.scannedProcesses.add(bean);
				if (this.batchCount == this.batchSize) {
					this.batchCount = 0;
					this.allProcesses.clear();
					this.allProcesses.addAll(this.scannedProcesses);
					this.listAdapter.notifyDataSetChanged();
				}
				++this.batchCount;
				this.handler.post(this.refreshRunnable);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IntWrapper intWrapper) {
		this.speedupButton.setVisibility(View.VISIBLE);
		this.memorySizeText2.setText(this.memorySizeText.getText().toString());
		this.unitText2.setText(this.unitText.getText().toString());
		this.eventType = intWrapper.getValue();
		if (this.eventType == 1) {
			this.allProcesses.clear();
		}

		if (this.eventType == 2) {
			// Rebuilds the list from every scanned bean, sorts it with the comparator, then moves
			// the checked entries to the front.
			this.allProcesses.clear();
			this.allProcesses.addAll(this.scannedProcesses);
			Collections.sort(this.allProcesses, new RunningProcessComparator());
			sortProcesses();
			this.scanDone = true;
			this.scanFinished = true;
			long tMem = MemoryUtils.readTotalMemory();
			long aMem = MemoryUtils.getAvailableMemory(this);
			long uMem = tMem - aMem;
			String percent = SizeFormatter.formatSizeFull(uMem);
			// The total and the count are taken before the clipboard entry is inserted, so that
			// entry's text length is not in either.
			computeSelectedTotal();
			updateProcessCount();
			headerWaverLayout.setVisibility(View.GONE);
			speedupButton.setClickable(true);
			// Non-empty clipboard text becomes a checked first row whose size is the text length
			// and whose selectedFlag makes a boost clear the clipboard.
			String clipboardText = getClipboardText();
			if (!(TextUtils.isEmpty(clipboardText))) {
				RunningProcessBean processBean = new RunningProcessBean();
				processBean.selectedFlag = true;
				processBean.summary = clipboardText;
				processBean.checked = true;
				processBean.uid = ProcessType.TYPE_SYSTEM;
				processBean.setImportance(getResources().getColor(R.color.textgray));
				processBean.setMemorySize((long) clipboardText.length());
				allProcesses.add(0, processBean);
			}
			this.footerView.setVisibility(View.VISIBLE);
			this.listAdapter.notifyDataSetChanged();
			if (this.autoBoost)
				delayedStartBoost();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try{
			Log.i("", "" + Math.random());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try{
			Log.i("", "" + Math.random());
		}catch(Exception e){
			e.printStackTrace();
		}
		AdCacheService.showAd(30, adContainer);
		McApplication.instance.sendScreenView(TAG2);
		try {
			ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(), 0);
			String title = activityInfo.loadLabel(getPackageManager()).toString();
			String appTitle = getResources().getString(R.string.app_name);
			if (((title == null) || ("".equals(title))) || (appTitle.equals(title))) {
				String clsName = activityInfo.name;
				McApplication.postRefreshEvent();
				removeFinishedProcesses();
			}
			McApplication.postRefreshEvent();
			removeFinishedProcesses();
		} catch (Exception e) {
		}
	}

	/**
	 * Posts EmptyMarker and unregisters, so the finishing activity gets no further events; onStart
	 * registers again if the activity comes back.
	 */
	public void onReturn(View view) {
		EventBus.getDefault().post(new EmptyMarker());
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		if (this.fromNotification == 1) {
			finish();
		} else {
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.destroyed = false;
		this.asyncDone = false;
		if (!(EventBus.getDefault().isRegistered(this)))
			EventBus.getDefault().register(this);
		new Thread(new Runnable() {
			@Override
			public final void run() {
				// Keep asking the service to scan until a result arrives or the activity is destroyed
				while (!MyBoostActivity.this.asyncDone && !MyBoostActivity.this.destroyed) {
					SystemClock.sleep(200L);
					Intent i = new Intent(MyBoostActivity.this, MyCleanLocalService.class);
					startService(i);
					EventBus.getDefault().post(new JunkScanListener());
				}
				if (!MyBoostActivity.this.scanDone && !MyBoostActivity.this.destroyed) {
					MyBoostActivity.this.scanDone = true;
					EventBus.getDefault().post(new JunkStub());
				}
			}
		}).start();
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Shared by the icon posts, the boost steps and refreshRunnable. Both the 2 s step of the
	 * boost and onDestroy clear all of its callbacks.
	 */
	private Handler handler = new Handler();
	/**
	 * Posted once per new scanned bean: hides the loading text and recomputes the checked total
	 * and the header count from allProcesses.
	 */
	private Runnable refreshRunnable = new Runnable() {
		public void run() {
			loadingText.setVisibility(View.GONE);
			computeSelectedTotal();
			updateProcessCount();
		}
	};

}
