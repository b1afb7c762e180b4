package app.meeting.audioconference;

import app.MediaProviderWrapper;

/**
 * Builds a fresh presenter on every get(), taking the wrapper from the injected provider each
 * time.
 */
public final class AudioConferenceProvider implements u.a.a {

    public final u.a.a<MediaProviderWrapper> provider;

    @Override
    public Object get() {
        return new AudioConferencePresenter(provider.get());
    }

    public AudioConferenceProvider(u.a.a<MediaProviderWrapper> provider) {
        super();
        this.provider = provider;
    }

}
