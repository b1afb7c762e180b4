/*
 * Restyles the roster fragment's raise-hand controls each time a raise-hand state arrives. For a
 * state named RaiseHandRequested, compared ignoring case, it tints both raise-hand buttons with
 * the requested color and gives them white lower-hand text and a white hand icon. For LowerHand it
 * calls the fragment's styleRaiseHandButtons to restore them. Any other state name leaves the
 * controls unchanged.
 */
package meetme.roster;

import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.roster.MeetMeRosterFragment;

import e.a.a.raisehand.controller.RaiseHandState;

public final class RaiseHandSubscriber
		implements io.reactivex.rxjava3.functions.Consumer {
	public final MeetMeRosterFragment fragment;

	@Override
	public final void accept(final Object raiseHandState) {
		final MeetMeRosterFragment rosterFragment = fragment;
		RaiseHandState state = (RaiseHandState) raiseHandState;
		String tag = MeetMeRosterFragment.logTag;
		if (state.name.equalsIgnoreCase("RaiseHandRequested")) {
			// The child raise-hand button and the self-only button get the same tint, text and
			// icon.
			rosterFragment.mChildRaiseHandInBtn.getBackground().setTint(rosterFragment.getContext().getResources().getColor(R.color.raise_hand_requested));
			rosterFragment.mRaiseHandIcon.setImageDrawable(rosterFragment.getResources().getDrawable(R.drawable.bjn_raise_hand_icon_white, null));
			rosterFragment.mRaiseHandLabel.setText(rosterFragment.getResources().getString(R.string.lower_hand));
			rosterFragment.mRaiseHandLabel.setTextColor(rosterFragment.getResources().getColor(R.color.white));

			rosterFragment.mOnlySelfRaiseHandBtn.getBackground().setTint(rosterFragment.getContext().getResources().getColor(R.color.raise_hand_requested));
			rosterFragment.mOnlySelfRaiseHandBtn.setTextColor(rosterFragment.getResources().getColor(R.color.white));
			rosterFragment.mOnlySelfRaiseHandBtn.setText(rosterFragment.getResources().getString(R.string.lower_hand));
			rosterFragment.mOnlySelfRaiseHandBtn.setCompoundDrawablesWithIntrinsicBounds(rosterFragment.getResources().getDrawable(R.drawable.bjn_raise_hand_icon_white, null), null, null, null);

			Log.i(tag, "Raise Hand subscribed on Roster");
		}
		// This is a separate check rather than an else, but one name cannot match both, so at most
		// one branch runs.
		if (state.name.equalsIgnoreCase("LowerHand")) {
			rosterFragment.styleRaiseHandButtons();
			Log.i(tag, "Lower Hand subscribed on Roster");
		}
	}

	public RaiseHandSubscriber(final MeetMeRosterFragment rosterFragment) {
		this.fragment = rosterFragment;
	}
}
