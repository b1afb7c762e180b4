/*
 * MeetingAdvancedOptions is a Jackson model for per-meeting options: waiting-room flags, live
 * interpretation, the access type, closed captioning, the encryption type, a tele-visit flag,
 * interpreter permission and a nested Editability. Field initializers supply the defaults for
 * absent keys. Two of the fields are nullable Booleans whose getters turn null into false.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The blank line does not detach the annotation; it still applies to the class below, so unknown
 * keys are dropped.
 */
@JsonIgnoreProperties(ignoreUnknown= true)

public class MeetingAdvancedOptions extends Model
{
    private boolean waitingRoomEnabled;
    private boolean waitingRoomAdmitSameEnterpriseUsers;
    private boolean hasLiveInterpretation;
    /**
     * The access type defaults to "EVERYONE" and closed captioning defaults to true when the JSON
     * omits them. Every other primitive flag defaults to false.
     */
    private String meetingAccessType = "EVERYONE";
    private boolean allowClosedCaptioning = true;
    private String encryptionType;
    /**
     * The wrapper type lets an absent key stay null inside the object. The getter then reports it
     * as false.
     */
    private Boolean teleVisitEnabled;
    /**
     * Editability has no default and stays null when missing.
     */
    private Editability editability;
    private Boolean allowInterpreters;

    public MeetingAdvancedOptions()
    {
    }

    public Boolean getAllowInterpreters()
    {
        // The getter returns false when the value was never set. For example, payload without
        // allowInterpreters leaves the field null, and this returns FALSE. If the object is
        // serialized through its getters, the unset value appears as false rather than being left
        // out.
        return (allowInterpreters == null) ? Boolean.FALSE : allowInterpreters;
    }

    public Editability getEditability()
    {
        return editability;
    }

    public String getEncryptionType()
    {
        return encryptionType;
    }

    public String getMeetingAccessType()
    {
        return meetingAccessType;
    }

    public Boolean getTeleVisitEnabled()
    {
        // This uses the same null-to-false rule as getAllowInterpreters, so callers never receive
        // null from it.
        return (teleVisitEnabled == null) ? Boolean.FALSE : teleVisitEnabled;
    }

    public boolean isAllowClosedCaptioning()
    {
        return allowClosedCaptioning;
    }

    /**
     * Jackson strips the is prefix, so this getter binds to the key hasLiveInterpretation.
     */
    public boolean isHasLiveInterpretation()
    {
        return hasLiveInterpretation;
    }

    public boolean isWaitingRoomAdmitSameEnterpriseUsers()
    {
        return waitingRoomAdmitSameEnterpriseUsers;
    }

    public boolean isWaitingRoomEnabled()
    {
        return waitingRoomEnabled;
    }

    public void setAllowClosedCaptioning(final boolean allowClosedCaptioning)
    {
        this.allowClosedCaptioning = allowClosedCaptioning;
    }

    public void setAllowInterpreters(final Boolean allowInterpreters)
    {
        this.allowInterpreters = allowInterpreters;
    }

    public void setEditability(final Editability editability)
    {
        this.editability = editability;
    }

    public void setEncryptionType(final String encryptionType)
    {
        this.encryptionType = encryptionType;
    }

    public void setHasLiveInterpretation(final boolean hasLiveInterpretation)
    {
        this.hasLiveInterpretation = hasLiveInterpretation;
    }

    public void setMeetingAccessType(final String meetingAccessType)
    {
        this.meetingAccessType = meetingAccessType;
    }

    public void setTeleVisitEnabled(final Boolean teleVisitEnabled)
    {
        this.teleVisitEnabled = teleVisitEnabled;
    }

    public void setWaitingRoomAdmitSameEnterpriseUsers(final boolean waitingRoomAdmitSameEnterpriseUsers)
    {
        this.waitingRoomAdmitSameEnterpriseUsers = waitingRoomAdmitSameEnterpriseUsers;
    }

    public void setWaitingRoomEnabled(final boolean waitingRoomEnabled)
    {
        this.waitingRoomEnabled = waitingRoomEnabled;
    }
}
