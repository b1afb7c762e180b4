/*
 * The success consumer for the profile-picture request started in LoginCompleteRunnable. Failures
 * are handled separately by that request's error lambda.
 */
package app.util;

import com.pelrarex.Base.rest.model.user.ProfilePictureURL;

import io.reactivex.rxjava3.functions.Consumer;

public final class ProfilePictureConsumer implements Consumer<ProfilePictureURL> {
    public static final ProfilePictureConsumer INSTANCE = new ProfilePictureConsumer();

    public ProfilePictureConsumer() {
    }

    @Override
    public final void accept(ProfilePictureURL it) {
        String tag = LoginPresenter.TAG;
    }
}
