package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.ProfilePictureURL;
import com.pelrarex.Base.services.model.UserInfo;

import io.reactivex.rxjava3.functions.BiFunction;

/**
 * Hands the refreshed user info and profile picture to the session's subjects, so their observers
 * see the new values, and reports the update as done.
 */
public final class ProfileUpdateCombiner implements BiFunction {
    public final UserSession session;

    public ProfileUpdateCombiner(UserSession session) {
        this.session = session;
    }

    @Override
    public final Object apply(Object userInfo, Object pictureUrl) {
        session.userInfoSubject.onNext((UserInfo) userInfo);
        session.pictureSubject.onNext((ProfilePictureURL) pictureUrl);
        return Boolean.TRUE;
    }
}
