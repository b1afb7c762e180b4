/*
 * Provider that makes a new MediaProviderWrapper on each get call, wrapping the FiberVideoApi the
 * wrapped provider returns at that moment.
 */
package app;

import javax.inject.Provider;

public final class MediaProviderWrapperFactory implements Provider {
    public final Provider<FiberVideoApi> mediaProvider;

    public MediaProviderWrapperFactory(Provider<FiberVideoApi> mediaProvider) {
        super();
        this.mediaProvider = mediaProvider;
    }

    @Override
    public Object get() {
        return new MediaProviderWrapper(this.mediaProvider.get());
    }

}
