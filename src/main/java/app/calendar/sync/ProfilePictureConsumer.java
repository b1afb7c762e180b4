/*
 * Stores a received profile picture URL both in the repository's session store and in its
 * in-memory field.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.ProfilePictureURL;

import io.reactivex.rxjava3.functions.Consumer;

public final class ProfilePictureConsumer implements Consumer {
    public final LoginRepository repository;

    public ProfilePictureConsumer(LoginRepository userSessionRepository) {
        this.repository = userSessionRepository;
    }

    @Override
    public final void accept(Object obj) {
        ProfilePictureURL url = (ProfilePictureURL) obj;
        // Both are set so that the session store and the profilePictureURL field hold the same
        // value.
        this.repository.sessionStore.setProfilePictureUrl(url);
        this.repository.profilePictureURL = url;
    }
}
