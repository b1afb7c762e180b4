/*
 * Resets the roster fragment's moderator-control switcher to full size with no margins, shows the
 * title, and switches to the first child over the roster control background color. It does nothing
 * unless the fragment is added and not detached, so it can safely run as a posted callback after
 * the fragment is gone.
 */
package meetme.roster;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pelrarex.Base.R;
import com.pelrarex.Base.roster.MeetMeRosterFragment;

import app.alerts.DateFormats;

public final class ModControlLayoutRunnable
		implements java.lang.Runnable {
	public final MeetMeRosterFragment fragment;

	public ModControlLayoutRunnable(final MeetMeRosterFragment rosterFragment) {
		this.fragment = rosterFragment;
	}

	@Override
	public final void run() {
		final MeetMeRosterFragment rosterFragment = fragment;
		if (rosterFragment.isAdded() && !rosterFragment.isDetached()) {
			final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rosterFragment.mModControlSwitcher.getLayoutParams();
			params.leftMargin = 0;
			params.topMargin = 0;
			params.width = FrameLayout.LayoutParams.MATCH_PARENT;
			params.height = FrameLayout.LayoutParams.MATCH_PARENT;
			rosterFragment.mTitleView.setVisibility(View.VISIBLE);
			// Animations are cleared before setDisplayedChild so the switch to child 0 happens at
			// once.
			rosterFragment.mModControlSwitcher.setInAnimation(null);
			rosterFragment.mModControlSwitcher.setOutAnimation(null);
			rosterFragment.mModControlSwitcher.setDisplayedChild(0);
			rosterFragment.mModControlSwitcher.setBackgroundColor(DateFormats.getColor(rosterFragment.getActivity(), R.color.bg_roster_control));
			// The edited params are set back on the view so the new size and margins take effect.
			rosterFragment.mModControlSwitcher.setLayoutParams(params);
		}
	}
}
