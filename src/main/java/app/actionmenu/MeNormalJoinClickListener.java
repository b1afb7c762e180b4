/*
 * Starts a normal-mode meeting join when the view is clicked, passing the fragment as the callback
 * along with the FALSE and TRUE flags that joinWithCallback takes.
 */
package app.actionmenu;

import android.view.View;

import com.pelrarex.Base.logged.MeFragment;
import com.pelrarex.Base.meeting.api.MeetingMode;

public final class MeNormalJoinClickListener implements View.OnClickListener {
	public final MeFragment meFragment;

	public MeNormalJoinClickListener(MeFragment meFragment) {
		this.meFragment = meFragment;
	}

	@Override
	public final void onClick(View view) {
		MeFragment meFragment = this.meFragment;
		meFragment.meetingJoiner.joinWithCallback(meFragment.buildMeetingParams(MeetingMode.NORMAL), meFragment, Boolean.FALSE, Boolean.TRUE);
	}
}
