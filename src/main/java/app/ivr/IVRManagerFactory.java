package app.ivr;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.lanlevio.fiberapi.FiberManager;

import app.util.IvrDirectoryCreator;

import u.a.a;

public final class IVRManagerFactory implements a {
    public final a<s.b.m.c.a> disposablesProvider;
    public final a<Context> contextProvider;
    public final a<IvrDirectoryCreator> assetsProvider;
    public final a<MediaMetadataRetriever> metadataRetrieverProvider;
    public final a<FiberManager> fiberManagerProvider;


    /**
     * Each call builds a new IVRManager from fresh values of all five fields, so separate calls
     * never share one instance.
     */
    @Override
    public final Object get() {
        // Arguments follow IVRManager's constructor order, which differs from this constructor's
        // parameter order.
        return new IVRManager(this.contextProvider.get(), this.assetsProvider.get(), this.fiberManagerProvider.get(),
                this.metadataRetrieverProvider.get(), this.disposablesProvider.get());
    }

    public IVRManagerFactory(a<Context> contextProvider, a<IvrDirectoryCreator> assetsProvider, a<FiberManager> fiberManagerProvider,
                             a<MediaMetadataRetriever> metadataRetrieverProvider, a<s.b.m.c.a> disposablesProvider) {
        this.contextProvider = contextProvider;
        this.assetsProvider = assetsProvider;
        this.fiberManagerProvider = fiberManagerProvider;
        this.metadataRetrieverProvider = metadataRetrieverProvider;
        this.disposablesProvider = disposablesProvider;
    }
}
