// Stand-in for Crosswalk's internal XWalkViewBridge. The stand-in XWalkView has no getBridge(), so
// MainActivity's reflective look-up finds none; this class only lets that code compile.
package org.xwalk.core.internal;

public class XWalkViewBridge {

    public Settings getSettings() {
        return new Settings();
    }

    public static class Settings {
        /**
         * Empty here; Crosswalk's setting enables the app cache.
         */
        public void setAppCacheEnabled(boolean enabled) {
        }
    }
}
