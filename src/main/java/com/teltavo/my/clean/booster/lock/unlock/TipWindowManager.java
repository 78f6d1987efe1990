/*
 * A singleton that puts a tip banner into a system overlay window at the top of the screen, slides
 * it in, and slides it out after a delay. getInstance re-initialises the shared instance whenever
 * no tip is showing, rebuilding the handler, window params and inflated view. showTip applies the
 * same unlock checks as the clean activity, rotates through three tip strings, adds the view and
 * starts the enter animation. The end of the enter animation posts the exit after hideDelayMillis,
 * and the end of the exit removes the view. Pressing the banner stops the animations and any
 * pending exit; sliding it off or tapping removes it, while a cancelled slide posts the exit
 * again.
 */
package com.teltavo.my.clean.booster.lock.unlock;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.ads.core.bean.LocationInfoBean;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.IntentKeys;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.lock.LockScreenManager;
import com.teltavo.my.clean.booster.lock.LockUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class TipWindowManager {
	/**
	 * Created eagerly and shared by every caller, so each init overwrites the context and views
	 * used by the rest of the class.
	 */
	private static final TipWindowManager instance = new TipWindowManager();
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	/**
	 * True from addView until removeTipView; while it is true, getInstance leaves the current
	 * setup alone, so a banner on screen is never rebuilt.
	 */
	private boolean tipShowing;
	/**
	 * Set by init from the caller's value and passed unchanged to postDelayed as milliseconds.
	 */
	private long hideDelayMillis = 5000;
	private String[] tipTexts;
	/**
	 * Index of the next entry of tipTexts, cycling 0, 1, 2.
	 */
	private int tipIndex;

	private MyTipSildingLayout slidingLayout;
	private ObjectAnimator showAnimator;
	private ObjectAnimator hideAnimator;

	private Context context;
	private View tipView;
	private Handler handler;

	private TipWindowManager() {
	}

	/**
	 * Rounds half up: 80 dp at density 2.75 gives 220 + 0.5 = 220.5, plus 0.5 = 221, truncated to
	 * 221 px.
	 */
	private int dpToPx(float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (scale * dp + 0.5f);
	}

	/**
	 * While a tip is showing, the arguments are ignored and the current instance is returned as it
	 * is.
	 */
	public static TipWindowManager getInstance(Context context, int sec) {
		if (!instance.tipShowing) {
			instance.init(context, sec);
		}
		return instance;
	}

	private void initTipView() {
		tipView = LayoutInflater.from(context).inflate(R.layout.unlock_clean_tip_view, null);

		slidingLayout = tipView.findViewById(R.id.tip_view);
		tipTexts = context.getResources().getStringArray(R.array.unlock_clean_tip);

		// The banner is its own touch view, so its onTouch handles press, drag and tap over the
		// whole banner.
		slidingLayout.setTouchView(slidingLayout);
		slidingLayout.setOnSlidingListener(new MyTipSildingLayout.OnSlidingListener() {
			@Override
			public void onSlideStart() {
				// cancelled first: the show animation's end posts the exit
				if (showAnimator != null) {
					showAnimator.cancel();
				}
				if (hideAnimator != null) {
					hideAnimator.cancel();
				}
				// Also clears an exit that was already posted, so the banner stays put during the
				// drag.
				handler.removeCallbacksAndMessages(null);
			}

			@Override
			public void onSlideOpened() {
				// Once slid off, the banner is removed straight away without the exit animation.
				removeTipView();

				LocationInfoBean locationInfoBean = new LocationInfoBean(context);
				HashMap<String, String> map = new HashMap<>();
				String location = locationInfoBean.getLocation();
				map.put(StringDecoder.decode(""), location);
				MobclickAgent.onEvent(context, IntentKeys.unlockTipSlideEvent, map);
			}

			@Override
			public void onSlideCancelled() {
				// After a snap-back, the countdown to the exit starts again from zero.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						showExitAnimation();
					}
				}, hideDelayMillis);
			}
		});

		slidingLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyUnLockCleanActivity.class);
				// NEW_TASK is needed because the start comes from a context that may not be an
				// activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
				context.startActivity(intent);

				// The animations and the pending exit are stopped before removal so that none of
				// them acts on the detached view.
				if (showAnimator != null) {
					showAnimator.cancel();
				}
				if (hideAnimator != null) {
					hideAnimator.cancel();
				}
				handler.removeCallbacksAndMessages(null);

				removeTipView();

				LocationInfoBean locationInfoBean = new LocationInfoBean(context);

				HashMap<String, String> map = new HashMap<>();
				String location = locationInfoBean.getLocation();
				map.put(StringDecoder.decode(""), location);

				MobclickAgent.onEvent(context, IntentKeys.unlockTipClickEvent, map);
			}
		});
	}

	private void init(Context context, int mSeconds) {
		this.hideDelayMillis = mSeconds;
		this.context = context;

		// Bound to the main looper, so posted exits run on the UI thread whatever thread called
		// init.
		handler = new Handler(this.context.getMainLooper());

		windowManager = (WindowManager) this.context.getApplicationContext()
			.getSystemService(Context.WINDOW_SERVICE);

		layoutParams = new WindowManager.LayoutParams();
		// A system-level overlay drawn above other apps, which needs the system alert window
		// permission.
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		// Not focusable, so key input goes to the window beneath, while touches on the banner
		// still reach it.
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
		}
		// Keeps the banner out of screenshots and non-secure displays.
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_SECURE;

		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Full width and only as tall as the banner, pinned to the top centre by the gravity
		// below.
		layoutParams.height =
			WindowManager.LayoutParams.WRAP_CONTENT;

		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

		initTipView();
	}

	/**
	 * Animates a float property of the sliding layout from -dpToPx(80) to 0 over 500 ms.
	 */
	private void showEnterAnimation() {
		showAnimator = ObjectAnimator.ofFloat(slidingLayout, StringDecoder.decode(""),
			-dpToPx(80),
			0)
			.setDuration(500L);
		showAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Animator calls onAnimationEnd after a cancel as well, so this runs on a
				// cancelled enter too.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						showExitAnimation();
					}
				}, hideDelayMillis);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		showAnimator.start();
	}

	/**
	 * The reverse of the enter animation, from 0 to -dpToPx(80) over 500 ms; its end removes the
	 * view from the window.
	 */
	private void showExitAnimation() {
		hideAnimator = ObjectAnimator.ofFloat(slidingLayout, StringDecoder.decode(""),
			0, -dpToPx(80))
			.setDuration(500L);
		hideAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				removeTipView();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		hideAnimator.start();
	}

	/**
	 * The flag is cleared even if nothing is attached. Removal is tried only for an attached view,
	 * and window manager exceptions are printed and swallowed.
	 */
	private void removeTipView() {
		tipShowing = false;
		if (tipView != null && tipView.getParent() != null) {
			try {
				windowManager.removeView(tipView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void showTip() {
		long longSettingU = AdPrefs.getUnlockTime(context);
		// The same 10 s check as the clean activity.
		boolean isCanLock = System.currentTimeMillis() - longSettingU >= 10 * 1000;
		boolean screenLocked = LockUtil.isKeyguardLocked(context);
		boolean isOpen = LockScreenManager.isShowing;

		if (isCanLock && !screenLocked && !isOpen && !tipShowing) {
			TextView textView = tipView.findViewById(R.id.tv_tip_content);
			// The wrap at 3 and the % 3 both keep the index in 0 to 2, so only the first three
			// strings are used; an array with fewer than three entries would throw here.
			if (tipIndex == 3) {
				tipIndex = 0;
			}
			textView.setText(tipTexts[tipIndex++ % 3]);

			// Detaches any leftover attachment first, since adding a view that is already attached
			// throws.
			removeTipView();

			windowManager.addView(tipView, layoutParams);
			tipShowing = true;

			showEnterAnimation();

			LocationInfoBean locationInfoBean = new LocationInfoBean(context);

			HashMap<String, String> map = new HashMap<>();
			String location = locationInfoBean.getLocation();
			map.put(StringDecoder.decode(""), location);

			MobclickAgent.onEvent(context, IntentKeys.unlockTipShowEvent, map);
		}
	}
}
