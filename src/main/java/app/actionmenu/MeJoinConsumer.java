/*
 * Builds the join details for the personal room when the stream emits and hands them to the
 * fragment's options callback. The base URL is picked from two hosts by the screen-width
 * preference. Missing numeric ID, passcode or title values become empty strings instead of null.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.MeFragment;
import com.pelrarex.Base.rest.model.user.PersonalMeeting;
import com.pelrarex.Base.rest.model.user.PersonalMeetingRoom;

import app.util.text.TextHelper;
import io.reactivex.rxjava3.functions.Consumer;

public final class MeJoinConsumer implements Consumer {
	public final MeFragment meFragment;
	public final PersonalMeetingRoom room;
	public final PersonalMeeting personalMeeting;

	public MeJoinConsumer(MeFragment meFragment, PersonalMeetingRoom room, PersonalMeeting personalMeeting) {
		this.meFragment = meFragment;
		this.room = room;
		this.personalMeeting = personalMeeting;
	}

	@Override
	public final void accept(Object ignored) {
		MeFragment meFragment = this.meFragment;
		PersonalMeetingRoom room = this.room;
		PersonalMeeting personalMeeting = this.personalMeeting;
		String baseUrl = TextHelper.appendTwo(new StringBuilder(),
				meFragment.userPreferences.getScreenWidth() == 1 ? "https://a.videomeet.example" : "https://videomeet.example", "/");
		String numericId = room.getNumericId() != null ? room.getNumericId() : "";
		// A null personalMeeting yields an empty passcode and title, while room itself must be
		// non-null.
		String passcode = personalMeeting != null && personalMeeting.getAttendeePasscode() != null ? personalMeeting.getAttendeePasscode() : "";
		String title = personalMeeting != null && personalMeeting.getTitle() != null ? personalMeeting.getTitle() : "";
		meFragment.optionsCallback.onOptionSelected(baseUrl, numericId, passcode, title);
	}
}
