/*
 * Declares user-profile calls: three methods return streams, and refreshUser returns void, so
 * callers get no completion signal from it.
 */
package app.meeting2;

import com.pelrarex.Base.rest.model.user.ProfilePictureURL;
import com.pelrarex.Base.services.model.UserInfo;

import io.reactivex.rxjava3.core.Observable;

public interface UserApi {

    Observable<UserInfo> getProfile();

    void refreshUser();

    Observable<Boolean> hasFeatureFlag();

    Observable<ProfilePictureURL> getProfilePictureUrl();
}
