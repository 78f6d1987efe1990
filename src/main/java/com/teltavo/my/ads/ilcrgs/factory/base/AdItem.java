/*
 * Base for a loaded ad. It holds its config, the style it serves, its data and the time it was
 * shown, which drives cache pruning and ad selection. createView and createData both go through
 * prepareHolder, which tags the item with the style and asks the concrete type for a view holder.
 * Both then bind the stored data through that holder.
 */
package com.teltavo.my.ads.ilcrgs.factory.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Comparator;

public abstract class AdItem {
    /**
     * Orders by shownTime ascending, putting never-shown ads (0) first. It compares explicitly
     * instead of casting a long difference to int, which could overflow.
     */
    public static final Comparator<AdItem> PRIORITY_COMPARATOR = new Comparator<AdItem>() {

        @Override public int compare(final AdItem left, final AdItem right) {
            return left.getShownTime() == right.getShownTime() ? 0 : (left.getShownTime() > right.getShownTime() ? 1 : -1);
        }
    };
    protected long loadTime;
    protected long shownTime;
    protected int style;
    protected Object data;
    protected AdConfig config;

    public AdItem(final AdConfig i) {
        this.config = i;
    }

    /**
     * Returns the container, not the new view. When bindData yields null, nothing is added and no
     * fade runs.
     */
    public View createView(final int adStyle, final ViewGroup container) {
        final AdViewHolder holder = this.prepareHolder(container.getContext(), adStyle);
        // bindData, not createView, supplies the view that gets attached.
        holder.createView(container);
        final View view = holder.bindData(data);
        if (view != null) {
            // -1 is MATCH_PARENT for both width and height.
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
            // cross-fade from the previous view, then remove the older views
            final int count = container.getChildCount();
            // With no earlier child, the new view simply appears. Otherwise the child just before
            // it fades out over 1000 ms as the new one fades in.
            if (count > 1) {
                final View previousView = container.getChildAt(count - 2);
                if (previousView != view) {
                    final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override public void onAnimationUpdate(final ValueAnimator animation) {
                            final float virtualValue = (Float) animation.getAnimatedValue();
                            previousView.setAlpha(1f - virtualValue);
                            view.setAlpha(virtualValue);
                        }
                    });
                    animator.addListener(new AnimatorListenerAdapter() {

                        @Override public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Removes from the front until one child is left, keeping only the
                            // last-added view.
                            while (container.getChildCount() > 1) {
                                container.removeViewAt(0);
                            }
                        }
                    });
                    animator.setDuration(1000);
                    animator.start();
                }
            }
        }
        return container;
    }

    protected abstract AdViewHolder createHolder(final Context context);

    public AdViewHolder prepareHolder(final Context context, final int adStyle) {
        // Setting the style here retags the ad, so later click, display and dismiss callbacks use
        // the style it was last rendered for.
        this.setStyle(adStyle);
        return this.createHolder(context);
    }

    public Object createData(final int adStyle, final Context context) {
        final AdViewHolder holder = this.prepareHolder(context, adStyle);
        // Passes a null container, so holders used here must build without a parent.
        holder.createView(null);
        return holder.bindData(data);
    }

    public void setStyle(final int adStyle) {
        this.style = adStyle;
    }

    public void setLoadTime(final long time) {
        this.loadTime = time;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Never expires here; AdCache.trim drops items only when an override returns true.
     */
    public boolean isExpired() {
        return false;
    }

    public void setShownTime(long shownTime) {
        this.shownTime = shownTime;
    }

    /**
     * Zero marks never shown; AdManager.onAdDisplayed sets it to the current time.
     */
    public boolean isNeverShown() {
        return this.shownTime == 0;
    }

    public AdConfig getConfig() {
        return config;
    }

    public long getShownTime() {
        return shownTime;
    }

    public int getStyle() {
        return style;
    }
}
