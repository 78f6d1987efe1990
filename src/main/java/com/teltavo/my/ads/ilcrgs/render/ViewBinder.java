/*
 * Holds the layout id and view ids that StaticNativeAdRenderer and ViewHolder use to lay out and
 * find a MoPub static ad's views. It is built through Builder: the constructor takes the layout
 * id, the setters chain, and build copies the values into final fields. Any id that is not set
 * stays 0.
 */
package com.teltavo.my.ads.ilcrgs.render;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ViewBinder {
    final int layoutId;
    final int titleId;
    final int textId;
    final int ctaId;
    final int mainImageId;
    final int iconId;
    final int privacyIconId;
    /**
     * This is the builder's own map, not a copy; no shown method adds entries, so it is empty.
     */
    final Map<String, Integer> extras;

    private ViewBinder(Builder builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.textId = builder.textId;
        this.ctaId = builder.ctaId;
        this.mainImageId = builder.mainImageId;
        this.iconId = builder.iconId;
        this.privacyIconId = builder.privacyIconId;
        this.extras = builder.extras;
    }

    public static final class Builder {
        private final int layoutId;
        private int titleId;
        private int textId;
        private int ctaId;
        private int mainImageId;
        private int iconId;
        private int privacyIconId;
        private Map<String, Integer> extras;

        /**
         * The argument is the layout id.
         */
        public Builder(int i) {
            this.extras = Collections.emptyMap();
            this.layoutId = i;
            // Replaces the empty map set two lines above, so extras ends up as a new, empty
            // HashMap.
            this.extras = new HashMap<>();
        }

        public final Builder setTitleId(int i) {
            this.titleId = i;
            return this;
        }

        public final ViewBinder build() {
            return new ViewBinder(this);
        }

        public final Builder setTextId(int i) {
            this.textId = i;
            return this;
        }

        public final Builder setCtaId(int i) {
            this.ctaId = i;
            return this;
        }

        public final Builder setMainImageId(int i) {
            this.mainImageId = i;
            return this;
        }

        public final Builder setIconId(int i) {
            this.iconId = i;
            return this;
        }

        public final Builder setPrivacyIconId(int i) {
            this.privacyIconId = i;
            return this;
        }
    }

}
