/*
 * On click, hides the soft keyboard for the roster's search field and then asks the fragment's
 * search host to close search.
 */
package meetme.roster;

import android.view.View;

import com.pelrarex.Base.roster.EventRosterFragment;

import app.util.KeyboardUtil;

public final class SearchClickListener
		implements View.OnClickListener {
	public final EventRosterFragment fragment;

	@Override
	public final void onClick(final View v) {
		final EventRosterFragment rosterFragment = fragment;
		KeyboardUtil.hideKeyboard(rosterFragment.getActivity(), rosterFragment.mSearchEditText);
		rosterFragment.searchHost.hideSearch();
	}

	public SearchClickListener(final EventRosterFragment rosterFragment) {
		this.fragment = rosterFragment;
	}
}
