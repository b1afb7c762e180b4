/*
 * Maps the three TimeOfDay constants to and from integer codes 0 to 2 through a static lookup
 * table that is filled once when the class loads.
 */
package com.pelrarex.Base.util.ui;

import java.util.HashMap;
import java.util.Map;

public enum TimeOfDay {
    MORNING(0),
    DAY(1),
    NIGHT(2);

    private int value;
    private static Map<Integer, TimeOfDay> map = new HashMap<Integer, TimeOfDay>();
    private TimeOfDay(int val) {
        this.value = val;
    }

    static {
        for (TimeOfDay tod : TimeOfDay.values()) {
            map.put(tod.value, tod);
        }
    }

    /**
     * Any integer outside 0, 1 and 2 returns null from the map lookup.
     */
    public static TimeOfDay fromValue(int val) {
        return map.get(val);
    }
}
