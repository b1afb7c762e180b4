/*
 * Provider that builds a new SequinViewModel on each get(), taking one value from each of four
 * injected providers in constructor order.
 */
package app.meeting.sequin;

import com.pelrarex.Base.cdl.VideoStreamManager;
import com.pelrarex.Base.meeting.sequin.SequinAudioAndVideoParticipantManager;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.videorender.VideoViewManager;

import javax.inject.Provider;

public final class SequinViewModel_Factory implements Provider {
    public final Provider<SequinAudioAndVideoParticipantManager> participantManagerProvider;
    public final Provider<VideoViewManager> videoViewManagerProvider;
    public final Provider<VideoStreamManager> videoStreamManagerProvider;
    public final Provider<MeetingInfo> meetingInfoProvider;

    /**
     * The providers are stored, not resolved, so no dependency is created until get() is called.
     */
    public SequinViewModel_Factory(Provider<SequinAudioAndVideoParticipantManager> participantManagerProvider,
            Provider<VideoViewManager> videoViewManagerProvider,
            Provider<VideoStreamManager> videoStreamManagerProvider,
            Provider<MeetingInfo> meetingInfoProvider) {
        this.participantManagerProvider = participantManagerProvider;
        this.videoViewManagerProvider = videoViewManagerProvider;
        this.videoStreamManagerProvider = videoStreamManagerProvider;
        this.meetingInfoProvider = meetingInfoProvider;
    }

    /**
     * Each call asks every provider again, so whether dependencies are shared between view models
     * depends on the providers' own scoping. The raw Provider type means callers receive Object
     * and must cast it.
     */
    @Override
    public Object get() {
        return new SequinViewModel(
                participantManagerProvider.get(),
                videoViewManagerProvider.get(),
                videoStreamManagerProvider.get(),
                meetingInfoProvider.get());
    }
}
