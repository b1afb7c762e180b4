package com.pelrarex.Base.services.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.rest.model.Model;
import com.pelrarex.Base.rest.model.a2m.EventInitParams;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnPairingResponse;

import app.meeting.pstn.callme.CallMeState;

/**
 * Model containing meetingId, passcode, appCallback, username, baseUrl, startAudioMuted,
 * videoMuted.
 */
public class MeetingInitParams extends Model implements Parcelable {

    /**
     * Android finds this Creator through the public static field named CREATOR when unparceling,
     * so the field name and its static modifier must stay as they are.
     */
    public static final Creator<MeetingInitParams> CREATOR = new Creator<MeetingInitParams>() {
        @Override
        public MeetingInitParams createFromParcel(Parcel source) {
            return new MeetingInitParams(source);
        }

        @Override
        public MeetingInitParams[] newArray(int size) {
            // Returns an array of null slots of the requested length; the Parcel code fills them
            // in.
            return new MeetingInitParams[size];
        }
    };

    private String meetingId;
    private String meetingTitle;
    private String passcode;
    private String appCallback;
    private String username;
    private String baseUrl;
    private boolean audioMuteOnEntry;
    private boolean videoMuted;
    private boolean mIsReconnect;
    private boolean isWaitingRoomScreenVisible;
    private boolean isTeleWaitingRoomEnabled;
    private EventInitParams eventInitParams;


    /* PSTN support */
    private PstnPairingResponse pstnInitInfo;
    private boolean isPstnSelected;
    private boolean meetNow;

    /**
     * Defaults to NORMAL so that an instance built with the no-arg constructor always has a mode
     * to write in writeToParcel.
     */
    private MeetingMode meetingMode = MeetingMode.NORMAL;
    private int meetingJoinSource;

    private String newMeetingToken;
    private long retryDuration;
    private long retryCaptureTimestamp;
    private String lbmSettingSource;
    private String mBreakoutSessionUID;
    private String  mInterpreterXID;
    private String interpretationUid;


    private String damToken;
    /* Time when the event started */
    private long startTime;
    /* Time when the event ended */
    private long endTime;
    /* boolean to check whether interpreter joined the meeting or not*/
    private boolean isInterpreter;
    /* boolean flag to check whether interpretation allowed or not*/
    private boolean isInterpreterAllowed;

    // Telehealth support
    private boolean isTeleHealthEnabled;
    private boolean isTeleHealthLandingExperienceEnabled;
    private boolean isTeleHealthLockedEnabled;
    private boolean isLockedMeeting;
    private boolean isSkipPatient;
    private boolean isSkipCheckIn;
    private boolean isPSTNFromWaitingRoom;

    /**
     * This is a separate flag from audioMuteOnEntry, and each is parceled on its own, so setting
     * one leaves the other unchanged.
     */
    private boolean startAudioMuted;

    // Call Me
    private CallMeState callMeState = CallMeState.None.instance;

    /**
     * Gets the meetingId of the meeting.
     *
     * @return The meetingId of the meeting.
     */
    public String getMeetingId() {
        return meetingId;
    }

    /**
     * Sets the meetingId of the meeting.
     *
     * @param meetingId The meetingId of the meeting.
     */
    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    /**
     * Gets the meeting title
     *
     * @return The title of the meeting.
     */
    public String getMeetingTitle() {
        return meetingTitle;
    }

    /**
     * Sets the meeting title
     *
     * @param meetingTitle The title of the meeting.
     */
    public void setMeetingTitle(String meetingTitle) {
        this.meetingTitle = meetingTitle;
    }

    /**
     * Gets the passcode of the meeting.
     *
     * @return The passcode of the meeting.
     */
    public String getPasscode() {
        return passcode;
    }

    /**
     * Sets the passcode of the meeting.
     *
     * @param passcode The passcode of the meeting.
     */
    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    /**
     * Gets the app callback scheme.
     *
     * @return The app callback.
     */
    public String getAppCallback() {
        return appCallback;
    }

    /**
     * Sets the app callback scheme.
     *
     * @param appCallback The app callback.
     */
    public void setAppCallback(String appCallback) {
        this.appCallback = appCallback;
    }

    /**
     * Gets the username.
     *
     * @return The username.
     */
    public String getUsername() {
        return username;
    }

    /**
     * Sets the username.
     *
     * @param username The username.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Gets the base url
     *
     * @return baseUrl The base url.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void setWaitingRoomScreenVisible(boolean waitingRoomScreenVisible) {
        isWaitingRoomScreenVisible = waitingRoomScreenVisible;
    }

    public boolean isWaitingRoomScreenVisible() {
        return isWaitingRoomScreenVisible;
    }

    public void setTeleWaitingRoomEnabled(boolean teleWaitingRoomEnabled) {
        isTeleWaitingRoomEnabled = teleWaitingRoomEnabled;
    }

    public boolean isTeleWaitingRoomEnabled() {
        return isTeleWaitingRoomEnabled;
    }

    /**
     * Sets the base url.
     *
     * @param baseUrl The base url.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public EventInitParams getEventInitParams() {
        return eventInitParams;
    }

    public void setEventInitParams(EventInitParams eventInitParams) {
        this.eventInitParams = eventInitParams;
    }

    /**
     * Gets the video muted status.
     *
     * @return videoMuted The video muted status.
     */
    public boolean isVideoMuted() {
        return videoMuted;
    }

    /**
     * Sets the video muted status.
     *
     * @param videoMuted The video muted.
     */
    public void setVideoMuted(boolean videoMuted) {
        this.videoMuted = videoMuted;
    }

    /**
     * Gets the start audio muted status.
     *
     * @return startAudioMuted The start audio muted status.
     */
    public boolean isStartAudioMuted() {
        return startAudioMuted;
    }

    /**
     * Sets the start audio muted status.
     *
     * @param startAudioMuted The start audio muted status.
     */
    public void setStartAudioMuted(boolean startAudioMuted) {
        this.startAudioMuted = startAudioMuted;
    }

    /**
     * Gets the audio muted on entry status.
     *
     * @return audioMuteOnEntry The audio muted on entry status.
     */
    public boolean isAudioMuteOnEntry() {
        return audioMuteOnEntry;
    }

    /**
     * Sets the audio muted on entry status.
     *
     * @param audioMuteOnEntry The audio muted on entry status.
     */
    public void setAudioMuteOnEntry(boolean audioMuteOnEntry) {
        this.audioMuteOnEntry = audioMuteOnEntry;
    }

    public void setIsReconnect(boolean reconnect) {
        mIsReconnect = reconnect;
    }

    public boolean isReconnect() {
        return mIsReconnect;
    }

    public void setPstnInitInfo(PstnPairingResponse pstnInitInfo) {
        this.pstnInitInfo = pstnInitInfo;
    }

    public PstnPairingResponse getPstnInitInfo() {
        return pstnInitInfo;
    }

    public boolean isPstnSelected() {
        return isPstnSelected;
    }

    public void setPstnSelected(boolean pstnSelected) {
        isPstnSelected = pstnSelected;
    }

    public void setMeetingMode(MeetingMode meetingMode) {
        this.meetingMode = meetingMode;
    }

    public MeetingMode getMeetingMode() {
        return this.meetingMode;
    }

    public void setMeetNow(boolean isMeetNow) {
        this.meetNow = isMeetNow;

    }

    public boolean isMeetNow() {
        return this.meetNow;
    }


    public void setMeetingJoinSource(int joinSource) {
        this.meetingJoinSource = joinSource;
    }

    public int getMeetingJoinSource() {
        return this.meetingJoinSource;
    }

    public String getNewMeetingToken() {
        return newMeetingToken;
    }

    public void setNewMeetingToken(String newMeetingToken) {
        this.newMeetingToken = newMeetingToken;
    }

    public void setRetryDuration(long retryDuration) {
        this.retryDuration = retryDuration;
    }

    public long getRetryDuration() {
        return retryDuration;
    }

    public long getRetryCaptureTimestamp() {
        return retryCaptureTimestamp;
    }

    public void setRetryCaptureTimestamp(long retryCaptureTimestamp) {
        this.retryCaptureTimestamp = retryCaptureTimestamp;
    }

    public void setLbmSettingSource(String source) {
        lbmSettingSource = source;
    }

    public String getLbmSettingSource() {
        return lbmSettingSource;
    }

    public void setBreakoutSessionUID(String breakoutSessionUID) {
        mBreakoutSessionUID = breakoutSessionUID;
    }

    public String getBreakoutSessionUID() {
        return mBreakoutSessionUID;
    }

    /**
     * Sets the dam token.
     *
     * @param damtoken The dam token.
     */
    public void setDamToken(String damtoken) {
        damToken = damtoken;
    }

    public String getDamToken() {
        return damToken;
    }

    /**
     * Gets value of field startTime.
     *
     * @return The value.
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * Sets value of field startTime.
     *
     * @param startTime The value.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Gets value of field endTime.
     *
     * @return The value.
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * Sets value of field endTime.
     *
     * @param endTime The value.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Gets whether the user has joined meeting as an interpreter or not.
     *
     * @return True if the user joined as an interpreter. False otherwise.
     */
    public boolean isInterpreter() {
        return isInterpreter;
    }

    /**
     * Sets whether the user has joined meeting as an interpreter or not.
     *
     * @param interpreter Tells whether user has joined the meeting as an interpreter or not.
     */
    public void setInterpreterJoined(boolean interpreter) {
        isInterpreter = interpreter;
    }

    /**
     * Gets the interpreterXID of the event.
     *
     * @return The interpreterXID of the event.
     */
    public String getInterpreterXID() {
        return mInterpreterXID;
    }

    /**
     * Sets the interpreterXID of the event.
     *
     * @param interpreterXID The interpreterXID of the event.
     */
    public void setInterpreterXID(String interpreterXID) {
        mInterpreterXID = interpreterXID;
    }

    /**
     * Gets the interpretationUid of the event.
     *
     * @return The interpretationUid of the event.
     */
    public String getInterpretationUid() {
        return interpretationUid;
    }

    /**
     * Sets the interpretationUid of the event.
     *
     * @param interpretationUid The interpretationUid of the event.
     */
    public void setInterpretationUid(String interpretationUid) {
        this.interpretationUid = interpretationUid;
    }

    /**
     * Gets whether interpretation allowed in meeting or not.
     *
     * @return True if interpretation is allowed for this meeting. False otherwise.
     */
    public boolean isInterpreterAllowed() {
        return isInterpreterAllowed;
    }

    /**
     * Sets flag depending of whether interpretation allowed in meeting or not.
     *
     * @param interpreterAllowed tell whether intepretation allowed for this meeting or not.
     */
    public void setInterpreterAllowed(boolean interpreterAllowed) {
        isInterpreterAllowed = interpreterAllowed;
    }

    public boolean isTeleHealthEnabled() {
        return isTeleHealthEnabled;
    }

    public void setTeleHealthEnabled(boolean teleHealthEnabled) {
        isTeleHealthEnabled = teleHealthEnabled;
    }

    public boolean isTeleHealthLandingExperienceEnabled() {
        return isTeleHealthLandingExperienceEnabled;
    }

    public void setTeleHealthLandingExperienceEnabled(boolean teleHealthLandingExperienceEnabled) {
        isTeleHealthLandingExperienceEnabled = teleHealthLandingExperienceEnabled;
    }

    public boolean isTeleHealthLockedEnabled() {
        return isTeleHealthLockedEnabled;
    }

    public void setTeleHealthLockedEnabled(boolean teleHealthLockedEnabled) {
        isTeleHealthLockedEnabled = teleHealthLockedEnabled;
    }

    public boolean isLockedMeeting() {
        return isLockedMeeting;
    }

    public void setLockedMeeting(boolean lockedMeeting) {
        isLockedMeeting = lockedMeeting;
    }

    public boolean isSkipPatient() {
        return isSkipPatient;
    }

    public void setSkipPatient(boolean skipPatient) {
        isSkipPatient = skipPatient;
    }

    public boolean isSkipCheckIn() {
        return isSkipCheckIn;
    }

    public void setSkipCheckIn(boolean skipCheckIn) {
        isSkipCheckIn = skipCheckIn;
    }

    public boolean isPSTNFromWaitingRoom() {
        return isPSTNFromWaitingRoom;
    }

    public void setPSTNFromWaitingRoom(boolean pstnFromWaitingRoom) {
        isPSTNFromWaitingRoom = pstnFromWaitingRoom;
    }

    public CallMeState getCallMeState() {
        return callMeState;
    }

    public void setCallMeState(CallMeState callMeState) {
        this.callMeState = callMeState;
    }

    /**
     * Returning 0 declares that no file descriptors are held in the written data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order and type of every write here must match the reads in MeetingInitParams(Parcel)
     * exactly. Parcel stores no field names, so adding, removing or reordering one side without
     * the other shifts every later read onto the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.meetingId);
        dest.writeString(this.meetingTitle);
        dest.writeString(this.passcode);
        dest.writeString(this.appCallback);
        dest.writeString(this.username);
        dest.writeString(this.baseUrl);
        // Booleans travel as one byte each, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.videoMuted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.startAudioMuted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.audioMuteOnEntry ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsReconnect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPstnSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWaitingRoomScreenVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTeleWaitingRoomEnabled ? (byte) 1 : (byte) 0);
        // The mode travels as its string form, and the reader turns it back into a constant with
        // Enum.valueOf. The string must therefore be a MeetingMode constant name, or the reader
        // falls back to NORMAL.
        dest.writeString(this.meetingMode.toString());
        // writeValue stores a type tag ahead of the object and also accepts null. That lets
        // eventInitParams and pstnInitInfo be absent without a separate presence flag.
        dest.writeValue(this.eventInitParams);
        dest.writeValue(this.pstnInitInfo);
        dest.writeByte(this.meetNow ? (byte) 1 : (byte) 0);
        // Written as a plain int, so a join source round-trips unchanged, including 0 when it was
        // never set.
        dest.writeInt(this.meetingJoinSource);
        dest.writeString(this.newMeetingToken);
        // Both retry values travel as raw longs and are not converted or checked here.
        dest.writeLong(this.retryDuration);
        dest.writeLong(this.retryCaptureTimestamp);
        dest.writeString(this.lbmSettingSource);
        dest.writeString(this.mBreakoutSessionUID);
        dest.writeString(this.mInterpreterXID);
        dest.writeString(this.interpretationUid);
        dest.writeString(this.damToken);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeByte(this.isInterpreter ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInterpreterAllowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTeleHealthEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTeleHealthLandingExperienceEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTeleHealthLockedEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLockedMeeting ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSkipPatient ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSkipCheckIn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPSTNFromWaitingRoom ? (byte) 1 : (byte) 0);
        // Written last, so the reader must also read it last; a value of null is stored as null
        // and comes back as null.
        dest.writeValue(this.callMeState);
    }

    /**
     * With the no-arg constructor, strings are null, booleans and numbers are zero, meetingMode is
     * NORMAL and callMeState is None.INSTANCE until setters change them.
     */
    public MeetingInitParams() {
    }

    /**
     * Rebuilds an instance in the same order writeToParcel used. The field initializers for
     * meetingMode and callMeState run first and are then overwritten by the values read here.
     */
    public MeetingInitParams(Parcel in) {
        this.meetingId = in.readString();
        this.meetingTitle = in.readString();
        this.passcode = in.readString();
        this.appCallback = in.readString();
        this.username = in.readString();
        this.baseUrl = in.readString();
        // Any non-zero byte reads as true, matching the 1/0 encoding used by writeToParcel.
        this.videoMuted = in.readByte() != 0;
        this.startAudioMuted = in.readByte() != 0;
        this.audioMuteOnEntry = in.readByte() != 0;
        this.mIsReconnect = in.readByte() != 0;
        this.isPstnSelected = in.readByte() != 0;
        this.isWaitingRoomScreenVisible = in.readByte() != 0;
        this.isTeleWaitingRoomEnabled = in.readByte() != 0;
        // An unknown constant name, for example one written by a build with a different
        // MeetingMode set, is caught and mapped to NORMAL so unparceling can still finish.
        try { this.meetingMode = Enum.valueOf(MeetingMode.class, in.readString()); }
        catch (IllegalArgumentException e) { this.meetingMode = MeetingMode.NORMAL; }
        // The class loader of each target type is passed so readValue can resolve the nested
        // object's class. The cast only holds if the matching writeValue stored that same type or
        // null.
        this.eventInitParams = (EventInitParams) in.readValue(EventInitParams.class.getClassLoader());
        this.pstnInitInfo = (PstnPairingResponse) in.readValue(PstnPairingResponse.class.getClassLoader());
        this.meetNow = in.readByte() != 0;
        this.meetingJoinSource = in.readInt();
        this.newMeetingToken = in.readString();
        this.retryDuration = in.readLong();
        this.retryCaptureTimestamp = in.readLong();
        this.lbmSettingSource = in.readString();
        this.mBreakoutSessionUID = in.readString();
        this.mInterpreterXID = in.readString();
        this.interpretationUid = in.readString();
        this.damToken = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.isInterpreter = in.readByte() != 0;
        this.isInterpreterAllowed = in.readByte() != 0;
        this.isTeleHealthEnabled = in.readByte() != 0;
        this.isTeleHealthLandingExperienceEnabled = in.readByte() != 0;
        this.isTeleHealthLockedEnabled = in.readByte() != 0;
        this.isLockedMeeting = in.readByte() != 0;
        this.isSkipPatient = in.readByte() != 0;
        this.isSkipCheckIn = in.readByte() != 0;
        this.isPSTNFromWaitingRoom = in.readByte() != 0;
        // May give back null if null was written, replacing the None.INSTANCE default from the
        // field initializer.
        this.callMeState = (CallMeState) in.readValue(CallMeState.class.getClassLoader());
    }
}
