package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.UserProfile;

import io.reactivex.rxjava3.functions.Function;

/**
 * Merges an updated profile from the server into the cached user info, stores it and emits the
 * profile unchanged.
 */
public final class DialogUtils implements Function {
    public final LoginRepository repository;

    public DialogUtils(LoginRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object obj) {
        UserProfile profile = (UserProfile) obj;
        repository.userInfo.mapUserProfile(profile);
        repository.updateUserInfo(repository.userInfo);
        return profile;
    }
}
