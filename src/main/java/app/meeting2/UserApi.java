package app.meeting2;

import com.pelrarex.Base.rest.model.user.ProfilePictureURL;
import com.pelrarex.Base.services.model.UserInfo;

import s.b.m.b.r_2;

public interface UserApi {

    r_2<UserInfo> getProfile();

    void refreshUser();

    /**
     * Takes no argument, so the flag being checked is fixed by the implementation.
     */
    r_2<Boolean> hasFeatureFlag();

    r_2<ProfilePictureURL> getProfilePictureUrl();
}
