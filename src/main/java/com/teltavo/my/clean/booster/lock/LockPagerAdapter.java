/*
 * Feeds a ViewPager exactly two pre-built views: the space view at page 0 and the keyguard view at
 * page 1. Each view is added to the container when its page is created and removed when it is
 * destroyed. The view itself serves as the page key.
 */
package com.teltavo.my.clean.booster.lock;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class LockPagerAdapter extends PagerAdapter {
    private View keyguardView;
    private View spaceView;

    public LockPagerAdapter(View keyguardView,View spaceView) {
        this.keyguardView = keyguardView;
        this.spaceView = spaceView;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Reference equality works because instantiateItem returns the added view itself as the
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View result = null;
        // Positions other than 0 and 1 would return null, but getCount limits the pager to those
        // two.
        switch (position) {
            case 0:
                container.addView(spaceView);
                result = spaceView;
                break;
            case 1:
                container.addView(keyguardView);
                result = keyguardView;
                break;
        }

        return result;
    }
}
