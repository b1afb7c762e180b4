package app.captions.pubnub;

/**
 * Creates a new PubNubManager on every get(), each with the listener the provider currently
 * returns.
 */
public final class PubNubManagerFactory implements u.a.a {
    public final u.a.a<PubNubListener> subscribeCallbackProvider;

    public PubNubManagerFactory(u.a.a<PubNubListener> provider) {
        this.subscribeCallbackProvider = provider;
    }

    @Override
    public Object get() {
        return new PubNubManager(this.subscribeCallbackProvider.get());
    }
}
