package app.surface;

import com.pelrarex.Base.videorender.VideoViewManager;

import app.FiberVideoApi;

//Provider class that creates the video view manager
public final class VideoViewManagerProvider implements u.a.a {
    public final u.a.a<FiberVideoApi> controllerProvider;
    public final u.a.a<s.b.m.c.a> schedulerProvider;


    public VideoViewManagerProvider(u.a.a<FiberVideoApi> controllerProvider,u.a.a<s.b.m.c.a> schedulerProvider) {
        this.controllerProvider = controllerProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Creates a new VideoViewManager on each call, reading the controller and then the scheduler
     * from their providers at that moment.
     */
    @Override
    public Object get() {
        VideoViewManager surfaceHolder = new VideoViewManager(controllerProvider.get(), schedulerProvider.get());
        return surfaceHolder;
    }
}
