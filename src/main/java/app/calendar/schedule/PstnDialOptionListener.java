/*
 * Maps the phone-audio dialog's choice to a join path for a calendar meeting. Each path first
 * records the join mode and a join-initiated analytics event. Dial-in then starts a PSTN presenter
 * bound to the fragment, while dial-out opens a separate activity whose result comes back to the
 * fragment. Options other than 1 and 2 do nothing.
 */
package app.calendar.schedule;

import android.content.Intent;

import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;
import com.pelrarex.Base.meeting.pstn.CallMe.CallMeActivity;

import app.meeting.telephony.PhoneStateMonitor;
import app.meeting.pstn.PhoneAudioDialog;
import app.meeting.pstn.PstnPresenter;
import app.analytics.Analytics;

public class PstnDialOptionListener implements PhoneAudioDialog.OptionListener {

    public final MeetingDetailsFragment fragment;

    public PstnDialOptionListener(MeetingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(int option) {
        // 1: dial in, 2: have the service call the user
        switch (option) {
            case 1:
                Analytics.setJoinMode("Calendar meetings", "PSTN Dial In");
                Analytics.trackEvent("Join Meeting Initiated");
                // Sets the monitor state for the fragment's activity before any presenter starts,
                // even when the view check below fails.
                PhoneStateMonitor.getInstance(fragment.getActivity()).state = 1;
                // No presenter is created unless the fragment's view exists and is shown.
                if (fragment.getView() != null && fragment.getView().isShown()) {
                    PstnPresenter presenter = new PstnPresenter(fragment.getActivity(),
                            fragment.meetingInfoHelper.getMeetingInfo(), fragment);
                    // Replaces any presenter the fragment held; the fragment stays its listener and
                    // the chooser gets no anchor view.
                    fragment.permissionHandler = presenter;
                    presenter.anchorView = null;
                    presenter.start();
                }
                break;

            case 2:
                Analytics.setJoinMode("Calendar meetings", "PSTN Dial Out");
                Analytics.trackEvent("Join Meeting Initiated");
                Intent intent = new Intent(fragment.getActivity(), CallMeActivity.class);
                intent.putExtra("meetingInfo", (android.os.Parcelable) fragment.meetingInfoHelper.getMeetingInfo());
                // The result arrives in the fragment's onActivityResult with request code 1.
                fragment.startActivityForResult(intent, 1);
                break;
        }
    }
}
