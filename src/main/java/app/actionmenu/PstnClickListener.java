/*
 * Click handler for joining a meeting in PSTN mode.
 */
package app.actionmenu;

import android.view.View;

import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.MeFragment;
import com.pelrarex.Base.meeting.api.MeetingMode;

import app.util.DialogUtils;

public final class PstnClickListener implements View.OnClickListener {
    public final MeFragment fragment;

    public PstnClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MeFragment fragment = this.fragment;
        // When PSTN is unavailable, an OK dialog with an empty title explains it and no join is
        // tried. Otherwise PSTN parameters go to the joiner with the fragment as callback.
        if (!fragment.pstnAvailable) {
            DialogUtils.showOkDialog(fragment.getActivity(), "", fragment.getString(R.string.pstn_not_supported));
        } else {
            fragment.meetingJoiner.joinWithCallbackAndError(fragment.buildMeetingParams(MeetingMode.PSTN), fragment);
        }
    }
}
