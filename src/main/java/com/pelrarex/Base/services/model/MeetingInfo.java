/*
 * Holds one meeting's identifiers, passcodes, permission flags, display messages, telehealth
 * provider details and nested info objects as plain fields, filled in through setters and read
 * back through getters with no validation or defaults beyond Java's own. The object can be sent
 * between Android components as a Parcelable: writeToParcel flattens the fields in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in exactly that
 * sequence. The two methods share that order as an unwritten contract, so they must always be
 * changed together. getStartTime is the one getter that computes a value, substituting the current
 * time when no start time was set.
 */
package com.pelrarex.Base.services.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.pelrarex.Base.rest.model.meeting.Endpoint;
import com.pelrarex.Base.rest.model.meeting.FacebookLiveInfo;
import com.pelrarex.Base.rest.model.meeting.Recordinginfo;
import com.pelrarex.Base.rest.model.meeting.liveInterpretation.InterpretationLanguagesItem;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeCountriesInfo;
import com.pelrarex.Base.rest.model.meeting.pstn.PSTNInfo;
import com.pelrarex.Base.rest.model.meeting.ratedata.MeetingTNPSInfo;
import com.pelrarex.Base.rest.model.meeting.teleHealthAttributes.TeleHealthWaitingRoomResponse;

import app.util.text.TextHelper;

import java.util.List;

/**
 * Model class for meeting information
 */

public class MeetingInfo extends Model implements Parcelable {

    /**
     * Used only as the log label passed from setCDLEnabled; it is an instance field and is not
     * written to the Parcel.
     */
    private final String TAG = MeetingInfo.class.getSimpleName();

    /**
     * The fields from here through isXlmEnabled are written by writeToParcel and restored by the
     * Parcel constructor at matching positions. A new field needs a write and a read at the same
     * position in both, or every later value is read from the wrong bytes.
     */
    private String meetingId;
    private String passcode;
    private String participantPasscode;
    private String meetingPicURL;
    private String participantJoinURL;
    private String meetingTitle;
    private String username;
    private String enterpriseID;
    private String mEnterpriseName;
    private String meetingLockedMessage;
    /**
     * Boolean flags start as false after the no-argument constructor and travel through the Parcel
     * as a single byte, 1 or 0.
     */
    private boolean locked;
    private boolean isModerator;
    private boolean isParticipantPasscodeRequired;
    private boolean isRecordingEnabled;
    private boolean moderatorLess;
    private boolean isRestrictedMeeting;
    private boolean isSequinMeeting;
    private boolean isModeratorScreenShareAllowed;
    private boolean isParticipantScreenShareAllowed;
    private boolean isParticipantScreenShareHijackAllowed;
    /**
     * These nested objects may be left null; Parcel.writeValue records a null marker and readValue
     * turns it back into null.
     */
    private MeetingFeatures features;
    private Endpoint endpoint;
    private PSTNInfo pstnInfo;
    private Recordinginfo recordinginfo;
    private FacebookLiveInfo facebookLiveInfo;
    private MeetingSocketInfo chatInfo;
    private MeetingTNPSInfo tnpsInfo;
    private CallMeCountriesInfo callMeCountriesInfo;
    private String meetingGuid;
    private boolean isClosedCaptioningAllowed;
    private String customConfigXML;
    private boolean isCDLEnabled;
    private boolean is5By5Enabled;
    private String mWaitingForModeratorMsg;
    private String mNoOneHereMsg;
    private boolean isWaitingRoomCapable;
    private String welcomeText;
    private String providerName;
    private String providerTitle;
    private String providerImage;
    private String chiefComplaint;
    private boolean isTeleVisitEnabled;
    private boolean allowInterpreters;
    private boolean hasLiveInterpretation;
    private boolean useProfilePicture;
    private boolean useEnterpriseWelcomeText;
    private String meetingUri;
    private TeleHealthWaitingRoomResponse teleHealthWaitingRoomResponse;
    /**
     * May be null; writeTypedList and createTypedArrayList carry null through as null rather than
     * as an empty list.
     */
    private List<InterpretationLanguagesItem> languages;
    /**
     * Zero means no start time has been set; getStartTime treats it as a sentinel instead of
     * returning it.
     */
    private long startTime = 0;
    private long mLeaderId;
    private String requiredMeetingAttributes;
    private boolean isWaitingRoomEnabled;
    private boolean isXlmEnabled;

    /**
     * Leaves strings and nested objects null, flags false and startTime 0, so a fresh instance
     * reports the current time from getStartTime until setStartTime is called.
     */
    public MeetingInfo() {
    }

    /**
     * Reads the flag written by setInterpreterAllowed; the getter and setter names do not match.
     */
    public boolean allowInterpreters() {
        return allowInterpreters;
    }

    public CallMeCountriesInfo getCallMeCountriesInfo() {
        return callMeCountriesInfo;
    }

    public MeetingSocketInfo getChatInfo() {
        return chatInfo;
    }

    public String getChiefComplaint() {
        return chiefComplaint;
    }

    public String getCustomConfigXML() {
        return customConfigXML;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public FacebookLiveInfo getFacebookLiveInfo() {
        return facebookLiveInfo;
    }

    public MeetingFeatures getFeatures() {
        return features;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it also change this
     * object's list.
     */
    public List<InterpretationLanguagesItem> getInterpretationLanguages() {
        return languages;
    }

    public long getLeaderId() {
        return mLeaderId;
    }

    /**
     * Paired with setEnterpriseID, which writes the same field under a different name.
     */
    public String getMeetingEnterpriseID() {
        return enterpriseID;
    }

    public String getMeetingEnterpriseName() {
        return mEnterpriseName;
    }

    public String getMeetingGuid() {
        return meetingGuid;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getMeetingLockedMessage() {
        return meetingLockedMessage;
    }

    public String getMeetingPicURL() {
        return meetingPicURL;
    }

    public String getMeetingTitle() {
        return meetingTitle;
    }

    public String getMeetingUri() {
        return meetingUri;
    }

    public String getNoOneHereMsg() {
        return mNoOneHereMsg;
    }

    public String getParticipantJoinURL() {
        return participantJoinURL;
    }

    public String getParticipantPasscode() {
        return participantPasscode;
    }

    public String getPasscode() {
        return passcode;
    }

    public String getProviderImage() {
        return providerImage;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderTitle() {
        return providerTitle;
    }

    public PSTNInfo getPstnInfo() {
        return pstnInfo;
    }

    public Recordinginfo getRecordinginfo() {
        return recordinginfo;
    }

    public String getRequiredMeetingAttributes() {
        return requiredMeetingAttributes;
    }

    /**
     * Computes its result instead of only returning the field. For example, with startTime 0, two
     * calls a second apart return two times about 1000 ms apart, because nothing is stored. With
     * startTime 1700, it returns 1700 every time. The result is a boxed Long.
     */
    public Long getStartTime() {
        return startTime == 0 ? System.currentTimeMillis() : startTime;
    }

    public TeleHealthWaitingRoomResponse getTeleHealthWaitingRoomResponse() {
        return teleHealthWaitingRoomResponse;
    }

    public MeetingTNPSInfo getTnpsInfo() {
        return tnpsInfo;
    }

    public String getUsername() {
        return username;
    }

    public String getWaitingForModeratorMsg() {
        return mWaitingForModeratorMsg;
    }

    public String getWelcomeText() {
        return welcomeText;
    }

    public boolean is5By5Enabled() {
        return is5By5Enabled;
    }

    public boolean isCDLEnabled() {
        return isCDLEnabled;
    }

    public boolean isClosedCaptioningAllowed() {
        return isClosedCaptioningAllowed;
    }

    /**
     * Getter for the value set by setHasLiveInterpretation.
     */
    public boolean isHasLiveInterpretation() {
        return hasLiveInterpretation;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isModerator() {
        return isModerator;
    }

    public boolean isModeratorLess() {
        return moderatorLess;
    }

    public boolean isModeratorScreenShareAllowed() {
        return isModeratorScreenShareAllowed;
    }

    public boolean isParticipantPasscodeRequired() {
        return isParticipantPasscodeRequired;
    }

    public boolean isParticipantScreenShareAllowed() {
        return isParticipantScreenShareAllowed;
    }

    public boolean isParticipantScreenShareHijackAllowed() {
        return isParticipantScreenShareHijackAllowed;
    }

    public boolean isRecordingEnabled() {
        return isRecordingEnabled;
    }

    public boolean isRestrictedMeeting() {
        return isRestrictedMeeting;
    }

    public boolean isSequinMeeting() {
        return isSequinMeeting;
    }

    public boolean isTeleVisitEnabled() {
        return isTeleVisitEnabled;
    }

    public boolean isUseEnterpriseWelcomeText() {
        return useEnterpriseWelcomeText;
    }

    public boolean isUseProfilePicture() {
        return useProfilePicture;
    }

    public boolean isWaitingRoomCapable() {
        return isWaitingRoomCapable;
    }

    public boolean isWaitingRoomEnabled() {
        return isWaitingRoomEnabled;
    }

    public boolean isXlmEnabled() {
        return isXlmEnabled;
    }

    public void set5By5Enabled(boolean is5By5Enabled) {
        this.is5By5Enabled = is5By5Enabled;
    }

    /**
     * Logs the new value through TextHelper with the TAG label before storing it. It is the only
     * setter here with a side effect besides the assignment.
     */
    public void setCDLEnabled(boolean isCDLEnabled) {
        TextHelper.logInfoBoolean("Is CDL enabled : ", isCDLEnabled, TAG);
        this.isCDLEnabled = isCDLEnabled;
    }

    public void setCallMeCountriesInfo(CallMeCountriesInfo callMeCountriesInfo) {
        this.callMeCountriesInfo = callMeCountriesInfo;
    }

    public void setChatInfo(MeetingSocketInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setChiefComplaint(String chiefComplaint) {
        this.chiefComplaint = chiefComplaint;
    }

    public void setClosedCaptioningAllowed(boolean isClosedCaptioningAllowed) {
        this.isClosedCaptioningAllowed = isClosedCaptioningAllowed;
    }

    public void setCustomConfigXML(String customConfigXML) {
        this.customConfigXML = customConfigXML;
    }

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Writes the field that getMeetingEnterpriseID reads.
     */
    public void setEnterpriseID(String enterpriseID) {
        this.enterpriseID = enterpriseID;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.mEnterpriseName = enterpriseName;
    }

    public void setFacebookLiveInfo(FacebookLiveInfo facebookLiveInfo) {
        this.facebookLiveInfo = facebookLiveInfo;
    }

    public void setFeatures(MeetingFeatures features) {
        this.features = features;
    }

    public void setHasLiveInterpretation(boolean hasLiveInterpretation) {
        this.hasLiveInterpretation = hasLiveInterpretation;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show up
     * here and in the next writeToParcel.
     */
    public void setInterpretationLanguages(List<InterpretationLanguagesItem> languages) {
        this.languages = languages;
    }

    /**
     * Writes the field that allowInterpreters() reads.
     */
    public void setInterpreterAllowed(boolean allowInterpreters) {
        this.allowInterpreters = allowInterpreters;
    }

    /**
     * Writes the field that isModerator() reads.
     */
    public void setIsModerator(boolean moderator) {
        isModerator = moderator;
    }

    public void setLeaderId(long leaderId) {
        this.mLeaderId = leaderId;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setMeetingGuid(String meetingGuid) {
        this.meetingGuid = meetingGuid;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setMeetingLockedMessage(String meetingLockedMessage) {
        this.meetingLockedMessage = meetingLockedMessage;
    }

    public void setMeetingPicURL(String meetingPicURL) {
        this.meetingPicURL = meetingPicURL;
    }

    public void setMeetingTitle(String meetingTitle) {
        this.meetingTitle = meetingTitle;
    }

    public void setMeetingUri(String meetingUri) {
        this.meetingUri = meetingUri;
    }

    public void setModeratorLess(boolean moderatorLess) {
        this.moderatorLess = moderatorLess;
    }

    public void setModeratorScreenShareAllowed(boolean moderatorScreenShareAllowed) {
        isModeratorScreenShareAllowed = moderatorScreenShareAllowed;
    }

    public void setNoOneHereMsg(String noOneHereMsg) {
        this.mNoOneHereMsg = noOneHereMsg;
    }

    public void setParticipantJoinURL(String participantJoinURL) {
        this.participantJoinURL = participantJoinURL;
    }

    public void setParticipantPasscode(String participantPasscode) {
        this.participantPasscode = participantPasscode;
    }

    public void setParticipantPasscodeRequired(boolean participantPasscodeRequired) {
        isParticipantPasscodeRequired = participantPasscodeRequired;
    }

    public void setParticipantScreenShareAllowed(boolean participantScreenShareAllowed) {
        isParticipantScreenShareAllowed = participantScreenShareAllowed;
    }

    public void setParticipantScreenShareHijackAllowed(boolean participantScreenShareHijackAllowed) {
        isParticipantScreenShareHijackAllowed = participantScreenShareHijackAllowed;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public void setProviderImage(String providerImage) {
        this.providerImage = providerImage;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setProviderTitle(String providerTitle) {
        this.providerTitle = providerTitle;
    }

    public void setPstnInfo(PSTNInfo pstnInfo) {
        this.pstnInfo = pstnInfo;
    }

    public void setRecordingEnabled(boolean recordingEnabled) {
        isRecordingEnabled = recordingEnabled;
    }

    public void setRecordinginfo(Recordinginfo recordinginfo) {
        this.recordinginfo = recordinginfo;
    }

    public void setRequiredMeetingAttributes(String requiredMeetingAttributes) {
        this.requiredMeetingAttributes = requiredMeetingAttributes;
    }

    public void setRestrictedMeeting(boolean restrictedMeeting) {
        isRestrictedMeeting = restrictedMeeting;
    }

    public void setSequinMeeting(boolean sequinMeeting) {
        isSequinMeeting = sequinMeeting;
    }

    /**
     * Passing 0 puts the object back into the unset state, in which getStartTime falls back to the
     * current time.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTeleHealthWaitingRoomResponse(TeleHealthWaitingRoomResponse teleHealthWaitingRoomResponse) {
        this.teleHealthWaitingRoomResponse = teleHealthWaitingRoomResponse;
    }

    public void setTeleVisitEnabled(boolean teleVisitEnabled) {
        isTeleVisitEnabled = teleVisitEnabled;
    }

    public void setTnpsInfo(MeetingTNPSInfo tnpsInfo) {
        this.tnpsInfo = tnpsInfo;
    }

    public void setUseEnterpriseWelcomeText(boolean useEnterpriseWelcomeText) {
        this.useEnterpriseWelcomeText = useEnterpriseWelcomeText;
    }

    public void setUseProfilePicture(boolean useProfilePicture) {
        this.useProfilePicture = useProfilePicture;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWaitingForModeratorMsg(String waitingForModeratorMsg) {
        this.mWaitingForModeratorMsg = waitingForModeratorMsg;
    }

    public void setWaitingRoomCapable(boolean waitingRoomCapable) {
        isWaitingRoomCapable = waitingRoomCapable;
    }

    public void setWaitingRoomEnabled(boolean waitingRoomEnabled) {
        this.isWaitingRoomEnabled = waitingRoomEnabled;
    }

    public void setWelcomeText(String welcomeText) {
        this.welcomeText = welcomeText;
    }

    public void setXlmEnabled(boolean isXlmEnabled) {
        this.isXlmEnabled = isXlmEnabled;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. Strings use writeString,
     * flags use one byte each, longs use writeLong, nested objects use writeValue, and the
     * language list uses writeTypedList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so any of these strings may be unset and will come back as
        // null on the other side.
        dest.writeString(this.meetingId);
        dest.writeString(this.passcode);
        dest.writeString(this.participantPasscode);
        dest.writeString(this.meetingPicURL);
        dest.writeString(this.participantJoinURL);
        dest.writeString(this.meetingTitle);
        dest.writeString(this.username);
        dest.writeString(this.enterpriseID);
        dest.writeString(this.mEnterpriseName);
        dest.writeString(this.meetingLockedMessage);
        // isLocked() returns the locked field directly, so this writes the same byte as reading
        // the field would.
        dest.writeByte((byte) (isLocked() ? 1 : 0));
        dest.writeByte((byte) (this.isModerator ? 1 : 0));
        dest.writeByte((byte) (this.isParticipantPasscodeRequired ? 1 : 0));
        dest.writeByte((byte) (this.isRecordingEnabled ? 1 : 0));
        dest.writeByte((byte) (this.moderatorLess ? 1 : 0));
        dest.writeByte((byte) (this.isRestrictedMeeting ? 1 : 0));
        dest.writeByte((byte) (this.isSequinMeeting ? 1 : 0));
        dest.writeByte((byte) (this.isModeratorScreenShareAllowed ? 1 : 0));
        dest.writeByte((byte) (this.isParticipantScreenShareAllowed ? 1 : 0));
        dest.writeByte((byte) (this.isParticipantScreenShareHijackAllowed ? 1 : 0));
        // writeValue tags each object with its kind, and for a Parcelable it also writes the class
        // name. Any object set here must be a type Parcel.writeValue can marshal, or the write
        // throws a RuntimeException.
        dest.writeValue(this.features);
        dest.writeValue(this.endpoint);
        dest.writeValue(this.pstnInfo);
        dest.writeValue(this.recordinginfo);
        dest.writeValue(this.facebookLiveInfo);
        dest.writeValue(this.chatInfo);
        dest.writeValue(this.tnpsInfo);
        dest.writeValue(this.callMeCountriesInfo);
        // This string comes after the eight nested objects. The constructor reads meetingGuid at
        // the same point, after its eight readValue calls.
        dest.writeString(this.meetingGuid);
        dest.writeByte((byte) (this.isClosedCaptioningAllowed ? 1 : 0));
        dest.writeString(this.customConfigXML);
        dest.writeByte((byte) (this.isCDLEnabled ? 1 : 0));
        dest.writeByte((byte) (this.is5By5Enabled ? 1 : 0));
        dest.writeString(this.mWaitingForModeratorMsg);
        dest.writeString(this.mNoOneHereMsg);
        dest.writeByte((byte) (this.isWaitingRoomCapable ? 1 : 0));
        dest.writeString(this.welcomeText);
        dest.writeString(this.providerName);
        dest.writeString(this.providerTitle);
        dest.writeString(this.providerImage);
        dest.writeString(this.chiefComplaint);
        dest.writeByte((byte) (this.isTeleVisitEnabled ? 1 : 0));
        dest.writeByte((byte) (this.allowInterpreters ? 1 : 0));
        dest.writeByte((byte) (this.hasLiveInterpretation ? 1 : 0));
        dest.writeByte((byte) (this.useProfilePicture ? 1 : 0));
        dest.writeByte((byte) (this.useEnterpriseWelcomeText ? 1 : 0));
        dest.writeString(this.meetingUri);
        dest.writeValue(this.teleHealthWaitingRoomResponse);
        // Writes the element count, or -1 for a null list, followed by each item through its own
        // writeToParcel. The constructor reads it back with InterpretationLanguagesItem.CREATOR.
        dest.writeTypedList(this.languages);
        // Writes the raw field, not the result of getStartTime, so an unset value of 0 stays 0 on
        // the receiving side instead of becoming a fixed time.
        dest.writeLong(this.startTime);
        dest.writeLong(this.mLeaderId);
        dest.writeString(this.requiredMeetingAttributes);
        // These two flags were written last and must be read last. Any new field goes after them
        // in both methods.
        dest.writeByte((byte) (this.isWaitingRoomEnabled ? 1 : 0));
        dest.writeByte((byte) (this.isXlmEnabled ? 1 : 0));
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each read consumes the next
     * value in sequence, so the reads must match the write order one for one. The Model superclass
     * is built with its no-argument constructor, and no state of its own is read here.
     */
    public MeetingInfo(Parcel in) {
        this.meetingId = in.readString();
        this.passcode = in.readString();
        this.participantPasscode = in.readString();
        this.meetingPicURL = in.readString();
        this.participantJoinURL = in.readString();
        this.meetingTitle = in.readString();
        this.username = in.readString();
        this.enterpriseID = in.readString();
        this.mEnterpriseName = in.readString();
        this.meetingLockedMessage = in.readString();
        // A byte of 0 becomes false and any other byte becomes true, matching the 1 or 0 written
        // for each flag.
        this.locked = in.readByte() != 0;
        this.isModerator = in.readByte() != 0;
        this.isParticipantPasscodeRequired = in.readByte() != 0;
        this.isRecordingEnabled = in.readByte() != 0;
        this.moderatorLess = in.readByte() != 0;
        this.isRestrictedMeeting = in.readByte() != 0;
        this.isSequinMeeting = in.readByte() != 0;
        this.isModeratorScreenShareAllowed = in.readByte() != 0;
        this.isParticipantScreenShareAllowed = in.readByte() != 0;
        this.isParticipantScreenShareHijackAllowed = in.readByte() != 0;
        // readValue needs a class loader that can find the class name recorded by writeValue. Each
        // cast assumes that the same type was written at this position.
        this.features = (MeetingFeatures) in.readValue(MeetingFeatures.class.getClassLoader());
        this.endpoint = (Endpoint) in.readValue(Endpoint.class.getClassLoader());
        this.pstnInfo = (PSTNInfo) in.readValue(PSTNInfo.class.getClassLoader());
        this.recordinginfo = (Recordinginfo) in.readValue(Recordinginfo.class.getClassLoader());
        this.facebookLiveInfo = (FacebookLiveInfo) in.readValue(FacebookLiveInfo.class.getClassLoader());
        this.chatInfo = (MeetingSocketInfo) in.readValue(MeetingSocketInfo.class.getClassLoader());
        this.tnpsInfo = (MeetingTNPSInfo) in.readValue(MeetingTNPSInfo.class.getClassLoader());
        this.callMeCountriesInfo = (CallMeCountriesInfo) in.readValue(CallMeCountriesInfo.class.getClassLoader());
        this.meetingGuid = in.readString();
        this.isClosedCaptioningAllowed = in.readByte() != 0;
        this.customConfigXML = in.readString();
        this.isCDLEnabled = in.readByte() != 0;
        this.is5By5Enabled = in.readByte() != 0;
        this.mWaitingForModeratorMsg = in.readString();
        this.mNoOneHereMsg = in.readString();
        this.isWaitingRoomCapable = in.readByte() != 0;
        this.welcomeText = in.readString();
        this.providerName = in.readString();
        this.providerTitle = in.readString();
        this.providerImage = in.readString();
        this.chiefComplaint = in.readString();
        this.isTeleVisitEnabled = in.readByte() != 0;
        this.allowInterpreters = in.readByte() != 0;
        this.hasLiveInterpretation = in.readByte() != 0;
        this.useProfilePicture = in.readByte() != 0;
        this.useEnterpriseWelcomeText = in.readByte() != 0;
        this.meetingUri = in.readString();
        this.teleHealthWaitingRoomResponse = (TeleHealthWaitingRoomResponse) in.readValue(TeleHealthWaitingRoomResponse.class.getClassLoader());
        // Returns null if writeTypedList recorded a null list. Otherwise it returns a new
        // ArrayList with each element rebuilt by the item CREATOR.
        this.languages = in.createTypedArrayList(InterpretationLanguagesItem.CREATOR);
        // startTime and then mLeaderId, read as longs in the order they were written.
        this.startTime = in.readLong();
        this.mLeaderId = in.readLong();
        this.requiredMeetingAttributes = in.readString();
        this.isWaitingRoomEnabled = in.readByte() != 0;
        this.isXlmEnabled = in.readByte() != 0;
    }

    /**
     * Zero means the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by its exact name, public static final CREATOR, when it rebuilds a
     * MeetingInfo from a Parcel. This includes cases where the object sits inside another
     * Parcelable or a Bundle.
     */
    public static final Creator<MeetingInfo> CREATOR = new Creator<MeetingInfo>() {
        @Override
        public MeetingInfo createFromParcel(Parcel source) {
            // Hands the Parcel to the constructor, which reads all the fields in order from its
            // current position.
            return new MeetingInfo(source);
        }

        @Override
        public MeetingInfo[] newArray(int size) {
            // Used by the framework when rebuilding arrays of this type. The array starts with
            // null slots, and the framework fills them afterwards.
            return new MeetingInfo[size];
        }
    };
}
