/*
 * Lists the toggleable features, each with a display label and a fixed boolean, and maps labels
 * back to constants.
 */
package com.pelrarex.Base.devsettings;

/**
 * Enumeration of feature items
 */
public enum  Features {
    CONTENT_ONLY("Content Only Mode", false),
    PSTN_SUPPORT("PSTN Support", false),
    DISABLE_SEQUIN("Disable Sequin", true);

    private String text;
    private boolean value;

    Features(String text,boolean value) {

        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public boolean isValue() {
        return value;
    }

    public static Features fromLabel(String label){

        // Matching ignores case, so "pstn support" returns PSTN_SUPPORT; a null or unmatched label
        // returns null.
        if(label != null) {
            for(Features f : Features.values()) {
                if (label.equalsIgnoreCase(f.text))
                return f;
            }
        }
        return null;
    }
}
