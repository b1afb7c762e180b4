/*
 * Injection provider that builds a new VideoViewManager on each get() call from the FiberVideoApi
 * and CompositeDisposable that its two providers supply at that moment.
 */
package app.surface;

import com.pelrarex.Base.videorender.VideoViewManager;

import app.FiberVideoApi;

//Provider class that creates the video view manager
public final class VideoViewManagerProvider implements javax.inject.Provider {
    public final javax.inject.Provider<FiberVideoApi> controllerProvider;
    /**
     * Supplies the CompositeDisposable passed as the manager's second constructor argument.
     */
    public final javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> schedulerProvider;


    public VideoViewManagerProvider(javax.inject.Provider<FiberVideoApi> controllerProvider,javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> schedulerProvider) {
        this.controllerProvider = controllerProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Object get() {
        VideoViewManager surfaceHolder = new VideoViewManager(controllerProvider.get(), schedulerProvider.get());
        return surfaceHolder;
    }
}
