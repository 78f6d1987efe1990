/*
 * A LinearLayout that drags its parent sideways under the finger and then either slides it off or
 * snaps it back. It makes itself the touch listener of a chosen touch view. onTouch tracks raw X
 * from press to release, scrolls the parent by each move's delta once the finger has passed the
 * touch slop to the right, and on release decides by how far the parent has scrolled. Both settle
 * animations run through one Scroller, and computeScroll steps it on each frame. A sliding
 * listener must be set before the first press, and onLayout must have run so that the parent and
 * width are known.
 */
package com.teltavo.my.clean.booster.lock.unlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.teltavo.my.ads.elsdra.tracking.DebugLog;
import com.teltavo.my.clean.booster.common.StringDecoder;

public class MyTipSildingLayout extends LinearLayout implements View.OnTouchListener
{

    /**
     * The view whose touches drive the drag; when it is a list or a scroll view, events are also
     * forwarded to it so it keeps its own scrolling.
     */
    private View              mTouchView;
    private Scroller          mScroller;
    /**
     * The parent whose scroll offset is moved, so the whole parent content follows the finger
     * rather than just this layout.
     */
    private ViewGroup         mParentView;
    private int               mTouchSlop;
    /**
     * Width of this layout, used as the full slide distance and as the base of the one-third
     * release threshold.
     */
    private int               mParentWidth;
    /**
     * Raw X of the previous event, used for per-move deltas; mDownX keeps the press position for
     * measuring total travel against the slop.
     */
    private int               mLastX;
    /**
     * Set once travel passes the slop and cleared on release or cancel; the release uses it to
     * tell a drag from a tap.
     */
    private boolean           mIsDragging;
    private int               mDownX;
    private OnSlidingListener mOnSlidingListener;
    private OnClickListener   mOnClickListener;
    /**
     * True only when the release chose to slide out; computeScroll reports the slide as opened
     * only in that case.
     */
    private boolean           mIsOpened;

    public MyTipSildingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MyTipSildingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Distance in pixels, scaled for density, that a finger may move before the gesture counts
        // as a drag.
        mTouchSlop = configuration.getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    /**
     * Animates from the current offset to one pixel short of -mParentWidth, with a duration in ms
     * equal to the remaining distance: width 360 and offset -120 give i = 240, so it moves by -239
     * over 240 ms and ends at -359.
     */
    private void scrollOut() {
        int i = mParentWidth + mParentView.getScrollX();
        mScroller.startScroll(mParentView.getScrollX(), 0, -i + 1, 0, Math.abs(i));
        postInvalidate();
    }

    /**
     * Animates the offset back to 0 over as many ms as pixels (-90 returns in 90 ms), and reports
     * the cancel when the animation starts, not when it ends.
     */
    private void scrollBack() {
        int i = mParentView.getScrollX();
        mScroller.startScroll(mParentView.getScrollX(), 0, -i, 0, Math.abs(i));
        mOnSlidingListener.onSlideCancelled();
        postInvalidate();
    }

    private boolean isAbsListTouchView() {
        return mTouchView instanceof AbsListView;
    }

    private boolean isScrollViewTouchView() {
        return mTouchView instanceof ScrollView;
    }

    /**
     * Runs on each redraw while the Scroller is active: it applies the current position to the
     * parent and posts another invalidate to keep frames coming. On the final step,
     * computeScrollOffset still returns true and isFinished is true, so opened fires once.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mParentView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            if (mScroller.isFinished() && mOnSlidingListener != null && mIsOpened) {
                mOnSlidingListener.onSlideOpened();
            }
        }
    }

    public View getTouchView() {
        return mTouchView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {// 如果当前位置和旧的位置发生了改变
            // Scrolling acts on this parent, so it must be a ViewGroup.
            mParentView = (ViewGroup) getParent();
            mParentWidth = getWidth();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean touchEvent = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = (int) event.getRawX();
                mDownX = mLastX;
                mOnSlidingListener.onSlideStart();

                DebugLog.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                break;

            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX();
                // Previous X minus current X, so rightward motion is negative: 200 then 215 gives
                // -15, and scrollBy(-15) moves the parent content 15 px to the right with the
                // finger.
                int dxx = mLastX - dx;
                mLastX = dx;
                // The slop is checked against total travel from the press in either direction;
                // once it is passed, dragging stays on until release or cancel.
                if (Math.abs(dx - mDownX) > mTouchSlop) {
                    mIsDragging = true;// 设置正在拉扯中
                    if (isAbsListTouchView()) {
                        // A copy of the event marked ACTION_CANCEL at the same pointer index is
                        // sent to the list, so it drops its own press or scroll; the copy leaves
                        // the original event unchanged for the code below.
                        MotionEvent ev = MotionEvent.obtain(event);
                        int index = event.getActionIndex();
                        int action = (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT) | MotionEvent.ACTION_CANCEL;
                        ev.setAction(action);// 设置取消Listview的滑动
                        v.onTouchEvent(ev);
                    }
                }
                // The parent follows the finger only while the finger is right of the press point;
                // moving back past it stops scrolling but keeps the drag state.
                if (dx - mDownX >= 0 && mIsDragging) {
                    mParentView.scrollBy(dxx, 0);
                    if (isScrollViewTouchView() || isAbsListTouchView()) {
                        // For list and scroll touch views, the move is consumed here and not
                        // forwarded, so they do not scroll during the drag.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                DebugLog.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                if (mIsDragging) {
                    mIsDragging = false;
                    // -mParentWidth / 3 truncates toward zero: width 360 needs an offset of -120
                    // or less, and width 100 needs -33 or less.
                    if (mParentView.getScrollX() <= -mParentWidth / 3) {
                        mIsOpened = true;
                        scrollOut();
                    } else {
                        scrollBack();
                        mIsOpened = false;
                    }
                } else {
                    // A release with no drag counts as a tap. It calls the click listener directly
                    // and returns false, so the forwarding below is skipped and the touch view's
                    // own onTouchEvent also sees the release.
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(this);
                    }
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // the gesture was taken away: no release follows, so the drag ends here
                if (mIsDragging) {
                    mIsDragging = false;
                    scrollBack();
                    mIsOpened = false;
                }
                break;
        }
        // Lists and scroll views get every event that reaches here; for any other touch view true
        // is returned, so its own touch handling does not run.
        if (isScrollViewTouchView() || isAbsListTouchView()) {
            touchEvent = v.onTouchEvent(event);
        }
        return touchEvent;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is kept here as well, so onTouch can call it on a tap.
        this.mOnClickListener = l;
        super.setOnClickListener(l);
    }

    public void setOnSlidingListener(OnSlidingListener listener) {
        this.mOnSlidingListener = listener;
    }

    /**
     * Replaces any touch listener already set on that view with this layout.
     */
    public void setTouchView(View touchView) {
        this.mTouchView = touchView;
        mTouchView.setOnTouchListener(this);
    }

    /**
     * On each press onSlideStart fires; after a drag, either onSlideCancelled fires as the
     * snap-back starts or onSlideOpened fires when the slide-out finishes.
     */
    public interface OnSlidingListener
    {
        void onSlideStart();

        void onSlideOpened();

        void onSlideCancelled();
    }
}
