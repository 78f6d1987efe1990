/*
 * Unlike the real SDK, which fetches ads over the network, loadAd only posts success to the main
 * looper, and every getter returns fixed placeholder text or sizes.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

/*
 * Stand-in for Facebook Audience Network 4.x (not on Maven Central). No network is called:
 * a load succeeds on the main thread with plain placeholder content, and a click on a
 * registered view reports the ad clicked.
 */
public class NativeAd implements Ad {
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdLoading.succeed(this, adListener);
    }

    public String getAdTitle() {
        return "Sample ad";
    }

    public String getAdBody() {
        return "Placeholder ad body";
    }

    public String getAdSubtitle() {
        return "Placeholder ad";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public Image getAdIcon() {
        return new Image(64, 64);
    }

    public Image getAdCoverImage() {
        return new Image(1200, 628);
    }

    /**
     * Paints a solid colour instead of downloading the image.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image != null && imageView != null) {
            imageView.setImageDrawable(new ColorDrawable(Color.rgb(66, 103, 178)));
        }
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) {
                        adListener.onAdClicked(NativeAd.this);
                    }
                }
            });
        }
    }

    public static class Image {
        private final int width;
        private final int height;

        Image(int width, int height) {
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
}
