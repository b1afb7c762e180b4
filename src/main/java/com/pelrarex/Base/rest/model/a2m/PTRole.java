package com.pelrarex.Base.rest.model.a2m;

/**
 * This defines the different participant roles, each with its numeric value.
 */
public enum PTRole {
    /**
     * These values equal the ordinals today. Use value(), because reordering the constants changes
     * ordinal() only.
     */
    MODERATOR(0),
    PRESENTER(1),
    ATTENDEE(2);

    private final int mValue;

    PTRole(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }
}
