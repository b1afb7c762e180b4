/*
 * Mutable Model subclass holding a meeting id, a passcode and a meeting name, read and written
 * through plain getters and setters.
 */
package com.pelrarex.Base.logged;

import com.pelrarex.Base.rest.model.Model;

public class LastEnteredMeetingDetails extends Model {

    private String mMeetingId;
    private String mPasscode;
    private String mName;

    /**
     * Leaves all three fields null.
     */
    public LastEnteredMeetingDetails() {
    }

    public LastEnteredMeetingDetails(String meetingId, String passcode, String meetingName) {
        mMeetingId = meetingId;
        mPasscode = passcode;
        mName = meetingName;
    }

    /**
     * Unlike the no-argument constructor, this starts all three fields as empty strings, so
     * callers can read them without null checks.
     */
    public static LastEnteredMeetingDetails newInstance() {
        return new LastEnteredMeetingDetails("", "", "");
    }

    public String getMeetingId() {
        return mMeetingId;
    }

    public String getName(){
        return mName;
    }

    public String getPasscode() {
        return mPasscode;
    }

    public void setMeetingId(String meetingId) {
        mMeetingId = meetingId;
    }

    public void setName(String name){ mName = name; }

    public void setPasscode(String passcode) {
        mPasscode = passcode;
    }
}
