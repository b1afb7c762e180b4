package com.pelrarex.Base.meeting.pstn;

/**
 * Define the PSTN Dial Options.
 *
 */
public enum PstnDialOptions {
    /**
     * Each option's value is its numeric code, from 0 to 2.
     */
    NO_PSTN(0), PSTN_PAIRING(1), PSTN_DIAL(2);

    public int value = 0;
    private PstnDialOptions(int value) {
        this.value = value;
    }
}
