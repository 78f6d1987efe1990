package com.google.android.gms.ads;

/*
 * Stand-in for Google Mobile Ads (play-services-ads, not on Maven Central). No network is
 * called: a load succeeds on the main thread, and the ad is a plain placeholder View.
 */
public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
