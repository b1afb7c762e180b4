/*
 * LiveMeetingInfo is a JSON-mapped snapshot of a live meeting: its guid, title and web join URL, a
 * set of permission and state flags, and nested interpretation, recording and stream objects. It
 * has no Parcelable support, although its nested InterpretationInfoResponse and FacebookLiveInfo
 * types do. Jackson creates it with the no-argument constructor and calls setters only for keys
 * that are present. Every field therefore keeps its initializer value when its key is absent.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveMeetingInfo extends Model
{
    /**
     * These three screen-share permissions start as true. A JSON payload that omits them leaves
     * sharing allowed. The other booleans start false, so omitting them leaves those features off.
     */
    private boolean allowModeratorScreenShare = true;
    private boolean allowParticipantsStartScreenShare = true;
    private boolean allowParticipantsHijackScreenShare = true;
    private boolean audioMuteOnEntry;
    private boolean chatEnabled;
    /**
     * This nested object stays null when its key is missing. Callers must check for null before
     * reading isActive or getLanguages.
     */
    private InterpretationInfoResponse interpretationInfoResponse;
    private boolean locked;
    private String meetingGuid;
    private boolean moderatorLess;
    private String participantWebJoinURL;
    private boolean recordingEnabled;
    /**
     * Jackson derives the property name recordinginfo from the getter and setter names. The JSON
     * key must use that exact casing.
     */
    private Recordinginfo recordinginfo;
    private String title;
    /**
     * Each element carries a streamStatus that can be compared with the FacebookLiveInfo status
     * constants. The list itself is null when the key is absent.
     */
    private List<FacebookLiveInfo> smStreams;

    public LiveMeetingInfo()
    {
    }

    public InterpretationInfoResponse getInterpretationInfoResponse()
    {
        return interpretationInfoResponse;
    }

    public String getMeetingGuid()
    {
        return meetingGuid;
    }

    public String getParticipantWebJoinURL()
    {
        return participantWebJoinURL;
    }

    public Recordinginfo getRecordinginfo()
    {
        return recordinginfo;
    }

    public List<FacebookLiveInfo> getSmStreams()
    {
        return smStreams;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Boolean getters use the is prefix, which Jackson strips to form property names. For example,
     * isModeratorLess maps to moderatorLess.
     */
    public boolean isAllowModeratorScreenShare()
    {
        return allowModeratorScreenShare;
    }

    public boolean isAllowParticipantsHijackScreenShare()
    {
        return allowParticipantsHijackScreenShare;
    }

    public boolean isAllowParticipantsStartScreenShare()
    {
        return allowParticipantsStartScreenShare;
    }

    public boolean isAudioMuteOnEntry()
    {
        return audioMuteOnEntry;
    }

    public boolean isChatEnabled()
    {
        return chatEnabled;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public boolean isModeratorLess()
    {
        return moderatorLess;
    }

    public boolean isRecordingEnabled()
    {
        return recordingEnabled;
    }

    public void setAllowModeratorScreenShare(final boolean allowModeratorScreenShare)
    {
        this.allowModeratorScreenShare = allowModeratorScreenShare;
    }

    public void setAllowParticipantsHijackScreenShare(final boolean allowParticipantsHijackScreenShare)
    {
        this.allowParticipantsHijackScreenShare = allowParticipantsHijackScreenShare;
    }

    public void setAllowParticipantsStartScreenShare(final boolean allowParticipantsStartScreenShare)
    {
        this.allowParticipantsStartScreenShare = allowParticipantsStartScreenShare;
    }

    public void setAudioMuteOnEntry(final boolean audioMuteOnEntry)
    {
        this.audioMuteOnEntry = audioMuteOnEntry;
    }

    public void setChatEnabled(final boolean chatEnabled)
    {
        this.chatEnabled = chatEnabled;
    }

    public void setInterpretationInfoResponse(final InterpretationInfoResponse interpretationInfoResponse)
    {
        this.interpretationInfoResponse = interpretationInfoResponse;
    }

    public void setLocked(final boolean locked)
    {
        this.locked = locked;
    }

    public void setMeetingGuid(final String meetingGuid)
    {
        this.meetingGuid = meetingGuid;
    }

    public void setModeratorLess(final boolean moderatorLess)
    {
        this.moderatorLess = moderatorLess;
    }

    public void setParticipantWebJoinURL(final String participantWebJoinURL)
    {
        this.participantWebJoinURL = participantWebJoinURL;
    }

    public void setRecordingEnabled(final boolean recordingEnabled)
    {
        this.recordingEnabled = recordingEnabled;
    }

    public void setRecordinginfo(final Recordinginfo recordinginfo)
    {
        this.recordinginfo = recordinginfo;
    }

    public void setSmStreams(final List<FacebookLiveInfo> smStreams)
    {
        this.smStreams = smStreams;
    }

    public void setTitle(final String title)
    {
        this.title = title;
    }
}
