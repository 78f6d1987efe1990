/*
 * Plays the cleaning animation, then opens MyCleanFinishActivity and finishes itself. onCreate
 * reads the junk size and source from the intent and picks a repeat count. It then starts two
 * counter-rotating images and a background color fade. The end of the faster rotation triggers
 * openFinishScreen, so the animation length sets when the screen moves on. Ad slot 29 is preloaded
 * on create, shown on resume and released on destroy.
 */
package com.teltavo.my.clean.booster.jefe;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.teltavo.my.ads.ilcrgs.service.AdCacheService;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.common.AnalyticsActivity;
import com.teltavo.my.clean.booster.common.IntentKeys;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.main.McApplication;

/**
 * Junk Cleaning animation activity.
 */
public class MyCleaningActivity extends AnalyticsActivity {
    /**
     * Read at class load from the application context, so McApplication's context must exist
     * before this class is first touched.
     */
    private static final int mainColor = Color.parseColor(McApplication.getAppContext().getString(R.string.main_color));
    private static final int scanBgColor = McApplication.getAppContext().getResources().getColor(R.color.scan_bg);
    private ViewGroup adContainer;
    private int junkSizeFromIntent;
    private String sourceName;
    /**
     * A RotateAnimation with repeatCount n plays n+1 times. At 3 the 2000 ms ring runs 8 s before
     * moving on; at 1 it runs 4 s.
     */
    private int repeatCount = 3;
    
    public MyCleaningActivity() {
    }
    
    private void startRotateAnimations() {
        final ImageView dial = (ImageView) findViewById(R.id.junk_cleaning_dial);
        ImageView rotate = (ImageView) findViewById(R.id.junk_cleaning_rotate);
        
        // At 10 s per turn, the dial never finishes one turn before it is cleared: at most 8 s
        // pass.
        RotateAnimation dialAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        dialAnimation.setInterpolator(new LinearInterpolator()); // Interpolator
        dialAnimation.setDuration(10000); // Duration in ms
        dialAnimation.setRepeatCount(repeatCount);
        
        RotateAnimation rotateAnimation = new RotateAnimation(0f, -359f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(repeatCount);
        // Only this animation's end is listened for, so its timing alone decides when the finish
        // screen opens.
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dial.clearAnimation();
                openFinishScreen();
            }
        });

        dial.startAnimation(dialAnimation);
        rotate.startAnimation(rotateAnimation);
    }
    
    private void animateBackground() {
        // Fades a property of the root layout from the scan background color to the main color.
        // ArgbEvaluator blends each color channel; plain int interpolation would pass through
        // unrelated colors.
        ValueAnimator colorAnimation = ObjectAnimator.ofInt(findViewById(R.id.rl_junkcleaning),
                StringDecoder.decode(""), new int[] {
                        scanBgColor, mainColor
                });
        // repeatCount × 2000 gives 6 s or 2 s, so the fade ends before the 8 s or 4 s rotation
        // does.
        colorAnimation.setDuration(repeatCount * 2000);
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.start();
    }
    
    private void openFinishScreen() {
        Intent intent = new Intent(MyCleaningActivity.this, MyCleanFinishActivity.class);
        // The size and the source name are joined into one string extra.
        intent.putExtra(StringDecoder.decode(""), junkSizeFromIntent + sourceName);
        intent.putExtra(StringDecoder.decode(""), MyJunkCleanActivity.class.getSimpleName());
        intent.putExtra(StringDecoder.decode(""), false);
        // Passes on the caller's from-clean-result flag, or false if it was absent.
        intent.putExtra(IntentKeys.EXTRA_FROM_CLEAN_RESULT, getIntent().getBooleanExtra(IntentKeys.EXTRA_FROM_CLEAN_RESULT, false));
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the finish screen does
        // not replay the animation.
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdCacheService.preloadAd(29);
        setContentView(R.layout.activity_junk_cleaning);
        adContainer = (ViewGroup) findViewById(R.id.adbanner_container);
        // A missing extra gives 0, which counts as under 50 below.
        junkSizeFromIntent = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        sourceName = getIntent().getStringExtra(StringDecoder.decode(""));
        // The short, single-repeat run happens only for sizes under 50 that come from one
        // particular source name.
        if (junkSizeFromIntent < 50 && StringDecoder.decode("").equals(sourceName)) {
            repeatCount = 1;
        }
        try
        {
            Log.i("MyCleaner", "random: " + Math.random());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        startRotateAnimations();
        animateBackground();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try
        {
            Log.i("MyCleaner", "random: " + Math.random());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        AdCacheService.releaseAd(29);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        try
        {
            Log.i("MyCleaner", "random: " + Math.random());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        AdCacheService.showAd(29, adContainer);
    }
}
