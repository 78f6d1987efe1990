/*
 * Holds five counters and limits and converts them to and from one separated string. The string
 * constructor parses the form that serialize produces, and reset restores the same defaults as the
 * no-argument constructor.
 */
package com.teltavo.my.ads.core.bean;

import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.util.CommonUtil;

public class ImpressionLimit {
    public int clicks;
    public int frequency;
    public int impressions;
    public int maxPerWindow;
    public int windowHours;

    public ImpressionLimit() {
        super();
        this.impressions = 0;
        this.clicks = 0;
        this.windowHours = 24;
        this.frequency = 1;
        this.maxPerWindow = 1;
    }

    public ImpressionLimit(String input) {
        super();
        this.impressions = 0;
        this.clicks = 0;
        this.windowHours = 24;
        this.frequency = 1;
        this.maxPerWindow = 1;

        // Only input that splits into exactly five parts is read; empty input or any other part
        // count keeps the defaults.
        if (!CommonUtil.isEmpty(input)) {
            String sep = StringDecoder.decode("");
            String[] parts = input.split(sep);

            if (parts != null && parts.length == 5) {
                // A non-numeric part throws partway through, so fields parsed before it keep their
                // new values and the rest keep their defaults; for example, a bad second part
                // leaves impressions parsed but clicks at 0 and windowHours at 24.
                try {
                    this.impressions = Integer.valueOf(parts[0]).intValue();
                    this.clicks = Integer.valueOf(parts[1]).intValue();
                    this.windowHours = Integer.valueOf(parts[2]).intValue();
                    this.frequency = Integer.valueOf(parts[3]).intValue();
                    this.maxPerWindow = Integer.valueOf(parts[4]).intValue();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Field order matches the parse order in the string constructor, so a serialized value reads
     * back into the same fields.
     */
    public String serialize() {
        String sep = StringDecoder.decode("");
        return this.impressions + sep + this.clicks + sep + this.windowHours + sep + this.frequency + sep + this.maxPerWindow;
    }

    public void reset() {
        this.impressions = 0;
        this.clicks = 0;
        this.windowHours = 24;
        this.frequency = 1;
        this.maxPerWindow = 1;
    }
}
