/*
 * Draws a blue 270-degree stroked arc centred in the view, and can rotate the whole view about its
 * centre with a one-second linear animation that reports to the caller's listener.
 */
package com.teltavo.my.clean.booster.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

// The one-tap boost circle, drawn over the shortcut icon, that spins while memory is freed.
public class CircleCleanView extends View {
    private static final long DURATION_MS = 1000L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleCleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(Color.rgb(30, 136, 229));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracts the full stroke width from half the smaller side so the 6 px stroke, which
        // straddles the path, stays inside the bounds; a 100 by 80 view gives a radius of 40 - 6 =
        // 34.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        // The arc starts at 0 degrees (3 o'clock) and sweeps 270 degrees clockwise, leaving a
        // quarter gap; this four-float drawArc overload needs API 21.
        canvas.drawArc(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius,
                getHeight() / 2f + radius, 0, 270, false, paint);
    }

    public void startCleanAnimation(int degrees, Animation.AnimationListener listener) {
        // Rotates from 0 to the given degrees about the view's own centre (0.5 relative to
        // itself); values above 360 spin more than once.
        RotateAnimation rotate = new RotateAnimation(0, degrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(DURATION_MS);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setAnimationListener(listener);
        startAnimation(rotate);
    }
}
