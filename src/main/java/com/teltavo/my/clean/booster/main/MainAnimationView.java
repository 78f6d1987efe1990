/*
 * Custom frame that stacks three centred images (a background ring, a range ring and a scan icon)
 * and spins the two rings in opposite directions. Each constructor builds the children and both
 * animations once. startAnimations and clearAnimation then start and stop both rings, and the
 * activity calls them on resume and pause.
 */
package com.teltavo.my.clean.booster.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.teltavo.my.clean.booster.R;

/**
 * 应用主界面的动画view
 *
 */
public class MainAnimationView extends FrameLayout {
    private ImageView rangeRing;
    private ImageView backgroundRing;
    private RotateAnimation clockwiseAnimation;
    private RotateAnimation counterAnimation;

    public MainAnimationView(Context context) {
        super(context);
        initAnimationViews();
    }

    public MainAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimationViews();
    }

    public MainAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimationViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MainAnimationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAnimationViews();
    }

    private void initAnimationViews() {
        addRingViews();
        createAnimations();
    }

    /**
     * Children are added back to front, and later additions draw above, so the scan icon sits on
     * top of both rings. The CENTER scale type draws each image at its own size without scaling.
     */
    private void addRingViews() {
        backgroundRing = new ImageView(getContext());
        backgroundRing.setImageResource(R.drawable.main_bg_range);
        backgroundRing.setScaleType(ScaleType.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity =  Gravity.CENTER;
        addView(backgroundRing, layoutParams);

        rangeRing = new ImageView(getContext());
        rangeRing.setScaleType(ScaleType.CENTER);
        rangeRing.setImageResource(R.drawable.main_range);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(rangeRing, lp);

        ImageView scanIcon = new ImageView(getContext());
        scanIcon.setScaleType(ScaleType.CENTER);
        scanIcon.setImageResource(R.drawable.main_scan_icon);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.CENTER;
        addView(scanIcon, iconParams);
    }

    /**
     * Both animations rotate about the view's own centre (pivot at 0.5 of width and height) at
     * constant speed. The background turns clockwise once per 10 s and the range ring
     * counter-clockwise once per 5 s. With a repeat count of 1000 they run 1001 times, about 2.8
     * hours and 83 minutes, then stop.
     */
    private void createAnimations() {
        clockwiseAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        clockwiseAnimation.setInterpolator(new LinearInterpolator());
        clockwiseAnimation.setRepeatCount(1000);
        clockwiseAnimation.setDuration(10000);

        counterAnimation = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        counterAnimation.setInterpolator(new LinearInterpolator());
        counterAnimation.setRepeatCount(1000);
        counterAnimation.setDuration(5000);
    }

    /**
     * Clearing first makes each call restart both rings from 0 degrees.
     */
    public void startAnimations() {
        if (rangeRing != null && backgroundRing != null) {
            rangeRing.clearAnimation();
            rangeRing.startAnimation(counterAnimation);
            backgroundRing.clearAnimation();
            backgroundRing.startAnimation(clockwiseAnimation);
        }
    }

    /**
     * The base call only clears an animation set on this frame itself, so both child rings are
     * cleared here too.
     */
    @Override
    public void clearAnimation() {
        super.clearAnimation();
        if (rangeRing != null && backgroundRing != null) {
            rangeRing.clearAnimation();
            backgroundRing.clearAnimation();
        }
    }

}
