package com.mopub.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

/*
 * Stand-in for the MoPub SDK 4.x (not on Maven Central). No network is called: a request
 * succeeds on the main thread with plain placeholder content.
 */
public class NativeRendererHelper {
    public static void addTextView(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void addPrivacyInformationIcon(ImageView imageView, String imageUrl, String clickThroughUrl) {
        if (imageView != null) {
            // A null url hides the icon. The SDK shows a default icon instead.
            imageView.setVisibility(imageUrl == null ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public static void updateExtras(View view, Map<String, Integer> extrasIds, Map<String, Object> extras) {
        if (view == null || extrasIds == null || extras == null) {
            return;
        }
        for (Map.Entry<String, Integer> entry : extrasIds.entrySet()) {
            View extraView = view.findViewById(entry.getValue());
            Object value = extras.get(entry.getKey());
            if (extraView instanceof TextView && value instanceof String) {
                ((TextView) extraView).setText((String) value);
            }
        }
    }
}
