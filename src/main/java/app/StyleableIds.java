/*
 * Holds the attribute id arrays that custom views pass when reading styled attributes, plus named
 * aliases for them. A reader fetches values by position, so index k in a view's TypedArray matches
 * entry k of its array.
 */
package app;

public final class StyleableIds {

    /**
     * Entries are kept in ascending numeric order, as obtainStyledAttributes expects. Inserting or
     * reordering an entry shifts every later index and breaks readers that use fixed positions.
     */
    public static final int[] attrsA = new int[]{2130969261, 2130969262, 2130969446, 2130969447};
    public static final int[] attrsB = new int[]{16843033, 16843087};
    public static final int[] attrsC = new int[]{16842964, 16842996, 16842997, 16842998, 16843000, 2130968666, 2130968667, 2130968668};
    public static final int[] attrsD = new int[]{2130968958, 2130968972, 2130969354, 2130969355, 2130969428, 2130969444};
    public static final int[] attrsE = new int[]{2130968621, 2130969393};
    public static final int[] attrsF = new int[]{16842967, 16842969, 16842999, 16843001, 16843033};
    public static final int[] attrsG = new int[]{2130968798, 2130969044, 2130969045, 2130969582};
    public static final int[] attrsH = new int[]{16842965, 16842999, 16843033};
    public static final int[] attrsI = new int[]{16842766, 16842904, 16843087, 16843088, 16843104, 16843296, 2130969118};
    public static final int[] attrsJ = new int[]{2130969186, 2130969301, 2130969302, 2130969459};
    public static final int[] attrsK = new int[]{16842969, 16842996, 16842997, 16843002, 16843067, 16843068};
    public static final int[] attrsL = new int[]{16842901, 16842903, 16842964, 16842965, 16842967, 16842969, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843071, 16843072, 16843074, 16843117, 16843118, 16843121, 16843631, 16843666, 16843667, 16843699, 16843700, 2130968616, 2130969356};
    public static final int[] attrsM = new int[]{16842964, 16842996, 16842997, 16842998};
    public static final int[] attrsN = new int[]{2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561};
    public static final int[] attrsO = new int[]{16842970, 16843087, 16843088, 16843104, 16843296, 2130969188};
    public static final int[] attrsP = new int[]{16842766, 2130968576, 2130969086, 2130969211, 2130969212, 2130969213, 2130969214, 2130969266, 2130969331};
    public static final int[] attrsQ = new int[]{16842803, 16843014, 16843033, 16843087};

    /*
     * The names the views read these arrays under. Each is matched by the attribute kinds its
     * reader takes at each index (e.g. RobotoView: textSize, textStyle, ... 26 entries).
     */
    public static final int[] RobotoView = attrsL;
    /**
     * Each alias is the same array object as its attrsX field, not a copy, so writing an element
     * through either name changes both, because final guards only the reference. For example,
     * circleImageView has the eight entries of attrsC, so its valid indices are 0 to 7.
     */
    public static final int[] circleImageView = attrsC;
    public static final int[] controlButton = attrsF;
    public static final int[] IMAGE_BUTTON_VIEW = attrsH;
    public static final int[] actionMenuItemAttrs = attrsB;
    public static final int[] labelTextBoxAttrs = attrsI;
    public static final int[] ProgressIndicator = attrsK;
    public static final int[] settingRadioAttrs = attrsQ;
    public static final int[] circularRippleLayout = attrsD;
    public static final int[] TRANSCRIPT_VIEW = attrsN;
    public static final int[] actionMenuLayoutAttrs = attrsA;
    public static final int[] FTUX_VIEW = attrsG;
    public static final int[] MeetingsItem = attrsJ;
    public static final int[] IN_MEETING_CONNECTING_VIEW = attrsE;
}
