package com.teltavo.my.clean.booster.lock.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Swipe right past a third of the width to dismiss: the parent slides off-screen, the listener
 * hears it, and the parent's scroll is reset for the next show.
 */
public class MySildingLayout extends LinearLayout implements View.OnTouchListener {
    private final int touchSlop;
    private ViewGroup parentView;
    private int downX;
    private int lastX;
    private boolean dragging;
    private OnSlidingFinishListener onSlidingFinishListener;

    public MySildingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlidingFinishListener(OnSlidingFinishListener listener) {
        this.onSlidingFinishListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Read on every event, because the parent must be a ViewGroup whose scroll moves this
        // view.
        parentView = (ViewGroup) getParent();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because scrolling the parent shifts this view's
                // own coordinates during the drag.
                downX = lastX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();
                // A drag only begins after moving right by more than the touch slop, so taps and
                // leftward moves never start one.
                if (x - downX > touchSlop) {
                    dragging = true;
                }
                // Scrolls by the step since the last event, and a negative scrollX moves the
                // content right. Nothing moves while the finger is left of where it went down.
                if (dragging && x - downX >= 0) {
                    parentView.scrollBy(lastX - x, 0);
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Dismiss threshold: a width of 900 gives -300, so a scrollX of -300 or less
                    // slides out. A width of 1000 gives -333, since the division truncates.
                    if (parentView.getScrollX() <= -getWidth() / 3) {
                        scrollOut();
                    } else {
                        scrollBack();
                    }
                }
                break;
        }
        // Consumes every event so the whole gesture stays with this listener.
        return true;
    }

    private void scrollOut() {
        scrollParentTo(-getWidth(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets before notifying, so the next show starts unscrolled.
                parentView.scrollTo(0, 0);
                if (onSlidingFinishListener != null) {
                    onSlidingFinishListener.onSlidingFinish();
                }
            }
        });
    }

    private void scrollBack() {
        scrollParentTo(0, null);
    }

    private void scrollParentTo(int x, AnimatorListenerAdapter onEnd) {
        // Animates from the current offset, so a partial drag finishes smoothly; each animation
        // takes 300 ms.
        ValueAnimator animator = ValueAnimator.ofInt(parentView.getScrollX(), x);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                parentView.scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        if (onEnd != null) {
            animator.addListener(onEnd);
        }
        animator.setDuration(300);
        animator.start();
    }

    public interface OnSlidingFinishListener {
        void onSlidingFinish();
    }
}
