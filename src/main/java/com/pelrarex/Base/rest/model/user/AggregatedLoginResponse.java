/*
 * Maps a combined login reply onto one object holding a token, a personal meeting, a room and a
 * user profile. Jackson fills it through the setters, matching the JSON keys "personalMeeting",
 * "room" and "user" by annotation and "oauthToken" by its property name, and skips any other key.
 * The meeting, room and profile types carry their own deserializers, so their readBody methods
 * decide how each nested object is built, including when one comes back null.
 */
package com.pelrarex.Base.rest.model.user;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AggregatedLoginResponse extends Model {

    private UserTokenFull oauthToken;
    @JsonProperty("personalMeeting")
    private PersonalMeeting personalMeeting;
    @JsonProperty("room")
    private PersonalMeetingRoom personalMeetingRoom;
    @JsonProperty("user")
    private UserProfile userProfile;

    public AggregatedLoginResponse() {
    }

    public UserTokenFull getOauthToken() {
        return oauthToken;
    }

    public PersonalMeeting getPersonalMeeting() {
        return personalMeeting;
    }

    public PersonalMeetingRoom getPersonalMeetingRoom() {
        return personalMeetingRoom;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setOauthToken(UserTokenFull oauthToken) {
        this.oauthToken = oauthToken;
    }

    public void setPersonalMeeting(PersonalMeeting personalMeeting) {
        this.personalMeeting = personalMeeting;
    }

    public void setPersonalMeetingRoom(PersonalMeetingRoom personalMeetingRoom) {
        this.personalMeetingRoom = personalMeetingRoom;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
