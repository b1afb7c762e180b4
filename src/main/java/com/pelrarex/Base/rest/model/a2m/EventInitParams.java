/*
 * Carries the parameters for joining an event, such as URLs, a token, names, emails, a role, a
 * poll URL and flags, and can be passed between Android components as a Parcelable. writeToParcel
 * and the private Parcel constructor must handle fields in exactly the same order and with
 * matching types, because a Parcel stores values by position, not by name. The public constructor
 * sets only the base URL, sharing URL, join name and registration token, and every other field
 * starts null or false until a setter fills it.
 */
package com.pelrarex.Base.rest.model.a2m;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.push.model.PollUrl;
import com.pelrarex.Base.rest.model.Model;

public class EventInitParams extends Model implements Parcelable{
    private String sharingURL;
    private String baseURL;
    private String relayParams;
    private String accessToken;
    private String joinName;
    private String joinEmail;
    private String socketURL;
    private String eventTitle;
    private String regToken;
    private String role;
    private PollUrl pollUrl;
    private boolean allowInvitedAttendeesOnly;
    private String guid;
    private boolean isRoleChange = false;
    private String sharingUrlRoleChange;
    private String registrationName;
    private String registrationEmail;


    public String getAccessToken() {
        return accessToken;
    }

    public PollUrl getPollUrl() {
        return pollUrl;
    }

    public String getRelayParams() {
        return relayParams;
    }

    public String getRole() {
        return role;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public String getGuid() {
        return guid;
    }

    public String getJoinEmail() {
        return joinEmail;
    }

    public String getJoinName() {
        return joinName;
    }

    public String getRegToken() {
        return regToken;
    }

    public String getSharingURL() {
        return sharingURL;
    }

    public String getSharingUrlRoleChange() {
        return sharingUrlRoleChange;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getSocketURL() {
        return socketURL;
    }

    public boolean isAllowInvitedAttendeesOnly() {
        return allowInvitedAttendeesOnly;
    }
    public boolean isRoleChange() {
        return isRoleChange;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAllowInvitedAttendeesOnly(boolean allowInvitedAttendeesOnly) {
        this.allowInvitedAttendeesOnly = allowInvitedAttendeesOnly;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setJoinEmail(String joinEmail) {
        this.joinEmail = joinEmail;
    }

    public void setJoinName(String joinName) {
        this.joinName = joinName;
    }

    public void setPollUrl(PollUrl pollUrl) {
        this.pollUrl = pollUrl;
    }

    public void setRegToken(String regToken) {
        this.regToken = regToken;
    }

    public void setRelayParams(String relayParams) {
        this.relayParams = relayParams;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoleChange(boolean roleChange) {isRoleChange = roleChange; }

    public void setSharingURL(String sharingURL) {
        this.sharingURL = sharingURL;
    }

    public void setSharingUrlRoleChange(String sharingUrlRoleChange) {
        this.sharingUrlRoleChange = sharingUrlRoleChange;
    }

    public void setSocketURL(String socketURL) {
        this.socketURL = socketURL;
    }

    /**
     * Declared apart from the other fields but still parcelled, right after the role-change flag.
     */
    private String temporarySSOToken;

    public String getTemporarySSOToken() { return temporarySSOToken; }

    public void setTemporarySSOToken( String temporarySSOToken)
    { this.temporarySSOToken = temporarySSOToken;}

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the format. A new field must be added at the same position here and in the
     * Parcel constructor, or every later read shifts and gets the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sharingURL);
        dest.writeString(sharingUrlRoleChange);
        dest.writeString(baseURL);
        dest.writeString(relayParams);
        dest.writeString(accessToken);
        dest.writeString(joinName);
        dest.writeString(joinEmail);
        dest.writeString(socketURL);
        dest.writeString(eventTitle);
        dest.writeString(regToken);
        dest.writeString(role);
        // writeValue records the value's type along with it, so a null pollUrl survives and is
        // read back with readValue. PollUrl must be a type Parcel can write, such as a Parcelable
        // or Serializable.
        dest.writeValue(pollUrl);
        // Booleans travel as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(allowInvitedAttendeesOnly ? 1 : 0);
        dest.writeString(guid);
        dest.writeInt(isRoleChange ? 1 : 0);
        dest.writeString(temporarySSOToken);
        dest.writeString(registrationName);
        dest.writeString(registrationEmail);
    }


    /**
     * Example: new EventInitParams(base, share, name, token) leaves accessToken, role, pollUrl and
     * the rest null, and both flags false.
     */
    public EventInitParams(String baseURL, String sharingURL, String joinName, String regToken){
        this.sharingURL = sharingURL;
        this.baseURL = baseURL;
        this.joinName = joinName;
        this.regToken = regToken;
    }

    /**
     * Reads back in the order writeToParcel wrote, so the second string is sharingUrlRoleChange,
     * not baseURL.
     */
    private EventInitParams(Parcel in){
        sharingURL = in.readString();
        sharingUrlRoleChange = in.readString();
        baseURL = in.readString();
        relayParams = in.readString();
        accessToken = in.readString();
        joinName = in.readString();
        joinEmail = in.readString();
        socketURL = in.readString();
        eventTitle = in.readString();
        regToken = in.readString();
        role = in.readString();
        // Passing PollUrl's class loader lets readValue find that class when unparcelling.
        pollUrl = (PollUrl) in.readValue(PollUrl .class.getClassLoader());
        allowInvitedAttendeesOnly = in.readInt() == 1 ? true : false;
        guid = in.readString();
        isRoleChange = in.readInt() == 1 ? true : false;
        temporarySSOToken = in.readString();
        registrationName = in.readString();
        registrationEmail = in.readString();
    }

    /**
     * Android looks up this static field by name to recreate the object. newArray only allocates
     * an empty array of the given size.
     */
    public static final Creator<EventInitParams> CREATOR = new Creator<EventInitParams>() {
        @Override
        public EventInitParams createFromParcel(Parcel source) {
            return new EventInitParams(source);
        }

        @Override
        public EventInitParams[] newArray(int size) {
            return new EventInitParams[size];
        }
    };

    public String getRegistrationName() {
        return registrationName;
    }

    public String getRegistrationEmail() {
        return registrationEmail;
    }

    public void setRegistrationName( final String registrationName ) {
        this.registrationName = registrationName;
    }

    public void setRegistrationEmail( final String registrationEmail ) {
        this.registrationEmail = registrationEmail;
    }
}
