/*
 * Click handler that builds CONTENT_ONLY meeting parameters and joins through the meeting joiner,
 * passing the fragment and the flags false then true.
 */
package app.actionmenu;

import android.view.View;

import com.pelrarex.Base.logged.MeFragment;
import com.pelrarex.Base.meeting.api.MeetingMode;

public final class ContentOnlyClickListener implements View.OnClickListener {
    public final MeFragment fragment;

    public ContentOnlyClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MeFragment fragment = this.fragment;
        fragment.meetingJoiner.joinWithCallback(fragment.buildMeetingParams(MeetingMode.CONTENT_ONLY), fragment, Boolean.FALSE, Boolean.TRUE);
    }
}
