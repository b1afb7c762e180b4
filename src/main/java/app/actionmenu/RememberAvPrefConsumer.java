package app.actionmenu;

import android.content.Intent;

import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.util.MeetingPreferenceActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Starts the personal meeting from the options menu. If the user is not logged in, it asks them to
 * verify the account instead.
 */
public final class RememberAvPrefConsumer implements Consumer {
	public final LoggedInActivity loggedInActivity;

	public RememberAvPrefConsumer(LoggedInActivity loggedInActivity) {
		this.loggedInActivity = loggedInActivity;
	}

	@Override
	public final void accept(Object ignored) {
		LoggedInActivity loggedInActivity = this.loggedInActivity;
		// This setting decides whether the audio/video preference screen is skipped. It is read
		// before the options menu closes.
		boolean rememberAVPrefEnabled = loggedInActivity.accountManager.getUserSettings().isRememberAVPrefEnabled();
		loggedInActivity.toggleMoreOptions(false);
		if (loggedInActivity.meetingService.isLoggedIn()) {
			// The numeric id is only used when the preference screen is shown.
			String numericId = loggedInActivity.meetingService.getCurrentUser().getPersonalMeetingRoom().getNumericId();
			if (rememberAVPrefEnabled) {
				loggedInActivity.meetingJoiner.joinPersonalRoom(null);
			} else {
				// Ask for audio/video preferences before joining the personal room
				Intent intent = new Intent(loggedInActivity, MeetingPreferenceActivity.class);
				intent.putExtra("meetingId", numericId);
				intent.putExtra("meeting_title", loggedInActivity.meetingService.getCurrentUser().getPersonalMeetingInfo().getTitle());
				// The result returns to the activity with request code 11.
				loggedInActivity.startActivityForResult(intent, 11);
			}
		} else {
			loggedInActivity.verifyAccountPrompt.showVerifyAccountDialog();
		}
	}
}
