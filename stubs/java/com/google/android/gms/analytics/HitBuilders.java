// Stand-in for Google Analytics (play-services-analytics 8.4.0 fails at run time with current Play services): a tracker that keeps and logs its hits.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builds hits: maps of hit parameters. */
public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder(String category, String action) {
            hit.put("&t", "event");
            hit.put("&ec", category);
            hit.put("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            if (label != null) hit.put("&el", label);
            return this;
        }

        public Map<String, String> build() { return new HashMap<>(hit); }
    }

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
