/*
 * Builds a new AudioConferencePresenter on every get(), wrapping whichever MediaProviderWrapper
 * the injected provider returns at that call.
 */
package app.meeting.audioconference;

import app.MediaProviderWrapper;

public final class AudioConferenceProvider implements javax.inject.Provider {

    public final javax.inject.Provider<MediaProviderWrapper> provider;

    @Override
    public Object get() {
        return new AudioConferencePresenter(provider.get());
    }

    public AudioConferenceProvider(javax.inject.Provider<MediaProviderWrapper> provider) {
        super();
        this.provider = provider;
    }

}
