/*
 * Provider that builds a new PubNubManager on each get(), with the subscribe callback taken from
 * the injected provider.
 */
package app.captions.pubnub;

public final class PubNubManagerFactory implements javax.inject.Provider {
    public final javax.inject.Provider<PubNubListener> subscribeCallbackProvider;

    public PubNubManagerFactory(javax.inject.Provider<PubNubListener> subscribeCallbackProvider) {
        this.subscribeCallbackProvider = subscribeCallbackProvider;
    }

    @Override
    public Object get() {
        return new PubNubManager(this.subscribeCallbackProvider.get());
    }
}
