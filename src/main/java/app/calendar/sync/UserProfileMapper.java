/*
 * Merges an emitted user profile into the repository's user info, saves it through updateUserInfo
 * and passes the profile on unchanged.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.UserProfile;

import io.reactivex.rxjava3.functions.Function;

public final class UserProfileMapper implements Function {
    public final LoginRepository first;

    public UserProfileMapper(LoginRepository userSessionRepository) {
        this.first = userSessionRepository;
    }

    @Override
    public final Object apply(Object obj) {
        LoginRepository repository = this.first;
        UserProfile profile = (UserProfile) obj;
        repository.userInfo.mapUserProfile(profile);
        // The mapping runs first, so the saved user info already contains the new profile fields.
        repository.updateUserInfo(repository.userInfo);
        return profile;
    }
}
