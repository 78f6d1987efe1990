package android.support.v4.view;

/*
 * Stand-in for the Android support library (not on Maven Central): PagerAdapter,
 * handing on to the framework's internal PagerAdapter.
 */
public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
