/*
 * Stand-in for Google Analytics' HitBuilders, which no registry serves: it builds a screen view
 * hit as a map of its fields ("&t" is the hit type, "&cdN" custom dimension N).
 */
package com.google.android.gms.analytics;

import java.util.Map;
import java.util.TreeMap;

public class HitBuilders {

    public static class ScreenViewBuilder {
        private final Map<String, String> fields = new TreeMap<String, String>();

        public ScreenViewBuilder setCustomDimension(int index, String dimension) {
            fields.put("&cd" + index, dimension);
            return this;
        }

        public Map<String, String> build() {
            Map<String, String> hit = new TreeMap<String, String>(fields);
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
