package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/*
 * Stand-in for the Android support library (not on Maven Central): ViewPager,
 * handing on to the framework's internal ViewPager.
 */
public class ViewPager extends com.android.internal.widget.ViewPager {

    public interface OnPageChangeListener extends com.android.internal.widget.ViewPager.OnPageChangeListener {
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener, whereas the support library keeps them all.
     */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        setOnPageChangeListener(listener);
    }

    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }
}
