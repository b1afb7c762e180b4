/*
 * Builds a VideoStreamManager from the layout manager held in FeatureDependencies plus four
 * objects fetched from injected providers. get() first pulls a value from each provider, then
 * checks the meeting's feature flags; it constructs the manager only when isCDLEnabled() is true,
 * and otherwise hands back the null it started with. A new manager is made on every call, and
 * nothing is cached between calls.
 */
package app.di2;

import com.pelrarex.Base.cdl.ConstantPresenceLayoutManager;
import com.pelrarex.Base.cdl.VideoStreamManager;

import app.FiberVideoApi;
import app.presence.layout.PresenceStateHolder;

/**
 * Провайдер для {@link VideoStreamManager}; возвращает null, если CDL выключен.
 */
public final class VideoStreamManagerFactory implements javax.inject.Provider {
    public final FeatureDependencies dependencies;
    public final javax.inject.Provider<FiberVideoApi> videoApiProvider;
    public final javax.inject.Provider<ConstantPresenceLayoutManager> layoutManagerProvider;
    public final javax.inject.Provider<PresenceStateHolder> cdlProvider;
    public final javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> subscriberProvider;

    public VideoStreamManagerFactory(
            FeatureDependencies dependencies,
            javax.inject.Provider<FiberVideoApi> videoApiProvider,
            javax.inject.Provider<ConstantPresenceLayoutManager> layoutManagerProvider,
            javax.inject.Provider<PresenceStateHolder> cdlProvider,
            javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> subscriberProvider
    ) {
        this.dependencies = dependencies;
        this.videoApiProvider = videoApiProvider;
        this.layoutManagerProvider = layoutManagerProvider;
        this.cdlProvider = cdlProvider;
        this.subscriberProvider = subscriberProvider;
    }

    @Override
    public Object get() {
        FeatureDependencies dependencies = this.dependencies;
        // All four providers are called before the flag is read, so each is asked for a value on
        // every get(), whichever branch follows.
        FiberVideoApi videoApi = videoApiProvider.get();
        ConstantPresenceLayoutManager constantPresenceLayoutManager = layoutManagerProvider.get();
        PresenceStateHolder presenceStateHolder = cdlProvider.get();
        io.reactivex.rxjava3.disposables.CompositeDisposable subscriber = subscriberProvider.get();
        VideoStreamManager videoStreamManager = null;
        // meetingInfo is read without a null check, so a null field makes this line throw
        // NullPointerException.
        if (dependencies.meetingInfo.getFeatures().isCDLEnabled()) {
            videoStreamManager = new VideoStreamManager(
                    dependencies.layoutManager,
                    videoApi,
                    constantPresenceLayoutManager,
                    presenceStateHolder,
                    subscriber
            );
        }
        return videoStreamManager;
    }
}
