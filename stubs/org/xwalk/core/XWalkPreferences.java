// Stand-in for Crosswalk's XWalkPreferences: keeps the values that the app sets.
package org.xwalk.core;

import java.util.HashMap;
import java.util.Map;

public class XWalkPreferences {

    private static final Map<String, Boolean> sValues = new HashMap<String, Boolean>();

    public static void setValue(String key, boolean enabled) {
        sValues.put(key, enabled);
    }
}
