/*
 * Holds fixed integer arrays of attribute identifiers, one per picker part, for code that reads
 * styled attributes. Nothing here reads or changes them, and every array lists its entries in
 * ascending order.
 */
package app.picker.ui;

// Styleable attribute arrays used by the picker

public final class PickerStyleables
{
    /**
     * Thirteen entries. Any code that reads these by index depends on this order, so inserting or
     * reordering an entry shifts every later position.
     */
    public static final int[] pickerAttrs = new int[]{
            2130968686,
            2130968692,
            2130968696,
            2130968697,
            2130968698,
            2130968700,
            2130968701,
            2130968711,
            2130968992,
            2130968994,
            2130969073,
            2130969294,
            2130969332
    };

    /**
     * Holds exactly one entry, so zero is its only valid index.
     */
    public static final int[] singleAttr = new int[]{
            2130968923
    };

    /**
     * Seven entries, still ascending, so positions stay stable for readers that index into them.
     */
    public static final int[] dateAttrs = new int[]{
            2130968707,
            2130968708,
            2130968709,
            2130968920,
            2130969273,
            2130969378,
            2130969390
    };

    /**
     * Three consecutive values, each one more than the one before.
     */
    public static final int[] repeatAttrs = new int[]{
            2130969290,
            2130969291,
            2130969292
    };

    /**
     * Its entry at index one also appears in spinnerAttrs, textAttrs and buttonAttrs. An
     * identifier can belong to several arrays, each time at its own index.
     */
    public static final int[] calendarAttrs = new int[]{
            2130968965,
            2130969049,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969364,
            2130969595,
            2130969596,
            2130969597
    };

    /**
     * Ten entries. The value shared with calendarAttrs sits at index four here, not one.
     */
    public static final int[] spinnerAttrs = new int[]{
            2130968710,
            2130968921,
            2130968922,
            2130969010,
            2130969049,
            2130969050,
            2130969052,
            2130969053,
            2130969054,
            2130969056
    };

    /**
     * Thirteen consecutive values running up by one from the first.
     */
    public static final int[] rangeAttrs = new int[]{
            2130969402,
            2130969403,
            2130969404,
            2130969405,
            2130969406,
            2130969407,
            2130969408,
            2130969409,
            2130969410,
            2130969411,
            2130969412,
            2130969413,
            2130969414
    };

    /**
     * Eight entries. The shared value is the first one here, at index zero.
     */
    public static final int[] textAttrs = new int[]{
            2130969049,
            2130969324,
            2130969334,
            2130969345,
            2130969346,
            2130969379,
            2130969380,
            2130969583
    };

    /**
     * Five entries, with the shared value at index one.
     */
    public static final int[] buttonAttrs = new int[]{
            2130969048,
            2130969049,
            2130969055,
            2130969528,
            2130969529
    };

    /**
     * Three consecutive values.
     */
    public static final int[] dialogAttrs = new int[]{
            2130969608,
            2130969609,
            2130969610
    };
}
