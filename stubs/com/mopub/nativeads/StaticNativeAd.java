package com.mopub.nativeads;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the MoPub SDK 4.x (not on Maven Central). No network is called: a request
 * succeeds on the main thread with plain placeholder content.
 */
public class StaticNativeAd extends BaseNativeAd {
    /**
     * Fixed title here; MoPub returns the ad's own.
     */
    public String getTitle() {
        return "Sample ad";
    }

    public String getText() {
        return "Placeholder ad text";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getPrivacyInformationIconImageUrl() {
        return null;
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return null;
    }

    public Map<String, Object> getExtras() {
        return new HashMap<>();
    }
}
