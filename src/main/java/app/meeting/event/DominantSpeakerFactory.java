/*
 * Provider that builds a new DominantSpeakerHolder on each get() call, using the SocketClient that
 * the injected provider returns at that moment.
 */
package app.meeting.event;

import javax.inject.Provider;

public final class DominantSpeakerFactory implements Provider {
    public final Provider<SocketClient> socketClientProvider;

    public DominantSpeakerFactory(Provider<SocketClient> provider) {
        this.socketClientProvider = provider;
    }

    @Override
    public Object get() {
        return new DominantSpeakerHolder(this.socketClientProvider.get());
    }
}
