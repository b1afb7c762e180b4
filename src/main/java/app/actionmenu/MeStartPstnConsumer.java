/*
 * Starts a PSTN-mode join from the me screen when the stream emits. If the fragment reports PSTN
 * as unavailable, it shows a not-supported alert with an empty title instead.
 */
package app.actionmenu;

import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.MeFragment;
import com.pelrarex.Base.meeting.api.MeetingMode;

import app.util.DialogHelper;
import io.reactivex.rxjava3.functions.Consumer;

public final class MeStartPstnConsumer implements Consumer {
	public final MeFragment meFragment;

	public MeStartPstnConsumer(MeFragment meFragment) {
		this.meFragment = meFragment;
	}

	@Override
	public final void accept(Object ignored) {
		MeFragment meFragment = this.meFragment;
		if (!meFragment.pstnAvailable) {
			DialogHelper.showAlert(meFragment.getActivity(), "", meFragment.getString(R.string.pstn_not_supported));
		} else {
			// The fragment is passed as the target for both the join result and any join error.
			meFragment.meetingJoiner.joinWithCallbackAndError(meFragment.buildMeetingParams(MeetingMode.PSTN), meFragment);
		}
	}
}
