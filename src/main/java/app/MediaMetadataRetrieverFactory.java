/*
 * Returns a new MAMMediaMetadataRetriever from the Intune MAM client on each get(), so every
 * caller gets and owns a separate instance.
 */
package app;

import com.microsoft.intune.mam.client.media.MAMMediaMetadataRetriever;

import javax.inject.Provider;

public final class MediaMetadataRetrieverFactory implements Provider {
    public final AppModule module;

    public MediaMetadataRetrieverFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return new MAMMediaMetadataRetriever();
    }
}
