/*
 * Gathers a user's id, enterprise id, verification flag, personal meeting, personal meeting room
 * and profile. The plain setters overwrite a field even with null. The map methods replace a field
 * only when the argument is non-null, and they return this so calls can be chained, as in new
 * UserInfo().mapPersonalMeeting(m).mapUserProfile(p).
 */
package com.pelrarex.Base.services.model;

import com.pelrarex.Base.rest.model.Model;
import com.pelrarex.Base.rest.model.user.PersonalMeeting;
import com.pelrarex.Base.rest.model.user.PersonalMeetingRoom;
import com.pelrarex.Base.rest.model.user.UserProfile;

public class UserInfo extends Model {
    private String enterpriseId;
    private PersonalMeeting personalMeetingInfo;
    private PersonalMeetingRoom personalMeetingRoom;
    /**
     * As a primitive long, the id reads 0 on an instance where it was never set, never null.
     */
    private long userId;
    private boolean userVerified;
    private UserProfile userProfile;



    public boolean isUserVerified() {
        return userVerified;
    }

    public void setUserVerified(boolean userVerified) {
        this.userVerified = userVerified;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }
    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public PersonalMeeting getPersonalMeetingInfo() {
        return personalMeetingInfo;
    }

    public void setPersonalMeetingInfo(PersonalMeeting personalMeetingInfo) {
        this.personalMeetingInfo = personalMeetingInfo;
    }

    /**
     * A null argument keeps the earlier personal meeting instead of clearing it; to clear it, call
     * setPersonalMeetingInfo(null).
     */
    public UserInfo mapPersonalMeeting(PersonalMeeting personalMeeting) {
        if(personalMeeting != null) {
            this.personalMeetingInfo = personalMeeting;
        }
        return this;
    }

    public PersonalMeetingRoom getPersonalMeetingRoom() {
        return personalMeetingRoom;
    }

    public void setPersonalMeetingRoom(PersonalMeetingRoom personalMeetingRoom) {
        this.personalMeetingRoom = personalMeetingRoom;
    }

    /**
     * Follows the same null-skipping rule as mapPersonalMeeting, applied to the room.
     */
    public UserInfo mapPersonalMeetingRoom(PersonalMeetingRoom personalMeetingRoom) {
        if(personalMeetingRoom != null) {
            this.personalMeetingRoom = personalMeetingRoom;
        }
        return this;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    /**
     * Passing null keeps any earlier profile, and the same instance is returned either way.
     */
    public UserInfo mapUserProfile(UserProfile userProfile) {
        if(userProfile != null) {
            this.userProfile = userProfile;
        }
        return this;
    }
}
