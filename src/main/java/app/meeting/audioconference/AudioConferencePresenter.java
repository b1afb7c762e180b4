/*
 * Holds audio conference state as an AndroidX ViewModel and forwards language selections to the
 * media provider. dismissFragment collapses the UI of the attached LiveInterpretationController.
 * selectAudioConference tags each request with an id taken from a counter kept on the shared
 * MediaProviderWrapper.
 */
package app.meeting.audioconference;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.MediaProviderWrapper;
import app.meeting2.MeetingApi;

import com.pelrarex.Base.services.model.MeetingInfo;

import androidx.lifecycle.ViewModel;

public final class AudioConferencePresenter extends ViewModel {
    public final MediaProviderWrapper audioConferenceManager;

    public MeetingApi conference;

    public MeetingInfo meetingInfo;

    public LiveInterpretationController audioFragment;

    public boolean enabled;

    public String conferenceId;

    public String pendingLanguage;

    public String selectedLanguage;

    public String lastLanguage;

    public AudioConferencePresenter(MediaProviderWrapper mAudioConferenceManager) {
        audioConferenceManager = mAudioConferenceManager;
        enabled = true;
    }

    /**
     * Returns null when no controller is attached and Unit otherwise. The views are hidden and the
     * controls restored only while the fragment is visible. Each view is null-checked on its own,
     * so a partly built controller is still handled.
     */
    public final kotlin.Unit dismissFragment() {
        LiveInterpretationController audioFragment = this.audioFragment;
        if (audioFragment == null) {
            return null;
        }
        Fragment fragment = audioFragment.liveInterpretationFragment;
        if (fragment != null && fragment.isVisible()) {
            audioFragment.setPortraitMode(false);
            View listView = audioFragment.interpretationContainer;
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
            View overlayView = audioFragment.interpretationLayout;
            if (overlayView != null) {
                overlayView.setVisibility(View.GONE);
            }
            audioFragment.showControls();
        }
        return kotlin.Unit.INSTANCE;
    }

    public final void selectAudioConference(String languageId, boolean selectGuestLanguage) {
        MediaProviderWrapper manager = audioConferenceManager;
        // every selection request carries a new sequential id
        int requestId = ++manager.state;
        // Pre-increment means the first request after a state of 0 sends "1". The counter lives on
        // the wrapper, not on this presenter, so presenters that share one wrapper continue one
        // sequence.
        manager.mediaProvider.selectAudioConference(String.valueOf(requestId), languageId, selectGuestLanguage);
    }
}
