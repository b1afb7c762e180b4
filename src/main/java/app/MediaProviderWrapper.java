package app;

import kotlin.jvm.internal.Intrinsics;

/**
 * Simple wrapper object to provide an instance of `state` variable for each instance of
 * MediaProvider.
 */
public final class MediaProviderWrapper {
    public final FiberVideoApi mediaProvider;
    /**
     * Starts at zero; each wrapper carries its own state for its one media provider.
     */
    public int state;

    public MediaProviderWrapper(FiberVideoApi mediaProvider) {
        super();
        Intrinsics.checkNotNullParameter(mediaProvider, "mediaProvider");
        this.mediaProvider = mediaProvider;
    }

}
