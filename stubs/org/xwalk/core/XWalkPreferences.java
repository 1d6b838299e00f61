// Stand-in for Crosswalk's XWalkPreferences: keeps the values that the app sets and reads them back.
package org.xwalk.core;

import java.util.HashMap;
import java.util.Map;

public class XWalkPreferences {

    private static final Map<String, Boolean> sValues = new HashMap<String, Boolean>();

    public static void setValue(String key, boolean enabled) {
        sValues.put(key, enabled);
    }

    public static boolean getValue(String key) {
        return Boolean.TRUE.equals(sValues.get(key));
    }
}
