/*
 * Builds a new SequinVideoParticipantManager on each get() call from a video view manager and a
 * stream details manager, both resolved from their providers only at that moment.
 */
package app.client.core.session.sequin;

import com.pelrarex.Base.meeting.sequin.SequinVideoParticipantManager;
import com.pelrarex.Base.streams.StreamDetailsManager;
import com.pelrarex.Base.videorender.VideoViewManager;

import javax.inject.Provider;

public final class SequinVideoParticipantManagerFactory implements Provider {
    public final Provider<VideoViewManager> videoViewManagerProvider;
    public final Provider<StreamDetailsManager> streamDetailsManagerProvider;

    public SequinVideoParticipantManagerFactory(Provider<VideoViewManager> videoViewManager, Provider<StreamDetailsManager> streamDetailsManager) {
        this.videoViewManagerProvider = videoViewManager;
        this.streamDetailsManagerProvider = streamDetailsManager;
    }

    @Override
    public Object get() {
        // The provider order must match the constructor, with the view manager first and the
        // stream details manager second.
        return new SequinVideoParticipantManager(this.videoViewManagerProvider.get(),
                this.streamDetailsManagerProvider.get());
    }
}
