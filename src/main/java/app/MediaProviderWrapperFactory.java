package app;

import u.a.a;

public final class MediaProviderWrapperFactory implements a {
    public final a<FiberVideoApi> mediaProvider;

    public MediaProviderWrapperFactory(a<FiberVideoApi> mediaProvider) {
        super();
        this.mediaProvider = mediaProvider;
    }

    @Override
    public Object get() {
        // Every call builds a new wrapper, so no state is shared between them.
        return new MediaProviderWrapper(this.mediaProvider.get());
    }

}
