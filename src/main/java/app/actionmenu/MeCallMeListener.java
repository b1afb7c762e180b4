/*
 * Handles the phone-audio choice on the me screen. Position 1 starts dial-in through a
 * PstnPresenter, position 2 opens the call-me screen for dial-out, and other positions do nothing.
 * Both handled paths first record the join mode and a join-initiated analytics event.
 */
package app.actionmenu;

import android.content.Intent;

import com.pelrarex.Base.logged.MeFragment;
import com.pelrarex.Base.meeting.pstn.CallMe.CallMeActivity;

import app.meeting.pstn.PhoneAudioDialog;
import app.meeting.pstn.PstnPresenter;
import app.meeting.telephony.PhoneStateMonitor;
import app.analytics.Analytics;

public class MeCallMeListener implements PhoneAudioDialog.OptionListener {

    public final MeFragment fragment;

    public MeCallMeListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(int position) {
        switch (position) {
            case 1: {
                Analytics.setJoinMode("Personal", "PSTN Dial In");
                Analytics.trackEvent("Join Meeting Initiated");
                PhoneStateMonitor phoneStateMonitor = PhoneStateMonitor.getInstance(fragment.getActivity());
                fragment.getActivity();
                // Sets state to 1 on the monitor returned by getInstance before any dial-in
                // starts.
                phoneStateMonitor.state = 1;
                MeFragment meFragment = fragment;
                // The presenter is built only when the fragment's view exists and is shown, so a
                // hidden screen records analytics but starts no dial-in.
                if (meFragment.getView() != null && meFragment.getView().isShown()) {
                    PstnPresenter pstnPresenter = new PstnPresenter(meFragment.getActivity(), meFragment.meetingApi.getMeetingInfo(), meFragment);
                    meFragment.pstnActions = pstnPresenter;
                    pstnPresenter.anchorView = null;
                    pstnPresenter.start();
                }
                break;
            }
            case 2: {
                Analytics.setJoinMode("Personal", "PSTN Dial Out");
                Analytics.trackEvent("Join Meeting Initiated");
                MeFragment meFragment = fragment;
                Intent intent = new Intent(meFragment.getActivity(), CallMeActivity.class);
                intent.putExtra("meetingInfo", (android.os.Parcelable) meFragment.meetingApi.getMeetingInfo());
                // Request code 1 identifies this launch when the result comes back to the
                // fragment.
                meFragment.startActivityForResult(intent, 1);
                break;
            }
        }
    }
}
