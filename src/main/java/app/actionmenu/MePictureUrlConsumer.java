/*
 * Reloads the me screen's profile picture when the server returns a URL different from the one the
 * fragment holds.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.MeFragment;
import com.pelrarex.Base.rest.model.user.ProfilePictureURL;

import io.reactivex.rxjava3.functions.Consumer;

public final class MePictureUrlConsumer implements Consumer {
	public final MeFragment meFragment;

	public MePictureUrlConsumer(MeFragment meFragment) {
		this.meFragment = meFragment;
	}

	@Override
	public final void accept(Object profilePictureURL) {
		MeFragment meFragment = this.meFragment;
		ProfilePictureURL url = (ProfilePictureURL) profilePictureURL;
		String currentUrl = meFragment.profileUrl;
		// A null current URL skips the load entirely, and an equal URL avoids reloading the same
		// image.
		if (currentUrl != null && !currentUrl.equals(url.getUrl())) {
			meFragment.loadProfilePicture(url);
		}
	}
}
