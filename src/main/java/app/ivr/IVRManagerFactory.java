/*
 * Dependency-injection provider that builds a new IVRManager on every get() call. It draws one
 * value from each of its five providers and passes them in the constructor's order: context,
 * directory creator, fiber manager, metadata retriever and composite disposable. Nothing is
 * cached, so each manager sets up its own subject subscriptions in the shared or fresh
 * CompositeDisposable it receives.
 */
package app.ivr;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.lanlevio.fiberapi.FiberManager;

import app.util.IvrDirectoryCreator;

import javax.inject.Provider;

public final class IVRManagerFactory implements Provider {
    public final Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> disposablesProvider;
    public final Provider<Context> contextProvider;
    public final Provider<IvrDirectoryCreator> assetsProvider;
    public final Provider<MediaMetadataRetriever> metadataRetrieverProvider;
    public final Provider<FiberManager> fiberManagerProvider;


    @Override
    public final Object get() {
        // The constructor order differs from the field order, so argument positions matter when
        // editing this call.
        return new IVRManager(this.contextProvider.get(), this.assetsProvider.get(), this.fiberManagerProvider.get(),
                this.metadataRetrieverProvider.get(), this.disposablesProvider.get());
    }

    public IVRManagerFactory(Provider<Context> contextProvider, Provider<IvrDirectoryCreator> assetsProvider, Provider<FiberManager> fiberManagerProvider,
                             Provider<MediaMetadataRetriever> metadataRetrieverProvider, Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> disposablesProvider) {
        this.contextProvider = contextProvider;
        this.assetsProvider = assetsProvider;
        this.fiberManagerProvider = fiberManagerProvider;
        this.metadataRetrieverProvider = metadataRetrieverProvider;
        this.disposablesProvider = disposablesProvider;
    }
}
