/*
 * Supplies a fresh PubNubListener on every get(); the shared instance itself holds no state.
 */
package app.captions.pubnub;

import javax.inject.Provider;

public final class PubNubListenerProvider implements Provider<PubNubListener> {
    public static final PubNubListenerProvider instance = new PubNubListenerProvider();

    @Override
    public PubNubListener get() {
        return new PubNubListener();
    }
}
