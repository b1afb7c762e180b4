/*
 * Builds a FiberVideoHandler from the injected context and FiberMessageHandler each time get() is
 * called.
 */
package app;

import android.content.Context;

import com.pelrarex.Base.FiberMessageHandler;

import javax.inject.Provider;

public final class VideoHandlerFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<FiberMessageHandler> handlerProvider;

    public VideoHandlerFactory(AppModule module, Provider<Context> contextProvider, Provider<FiberMessageHandler> handlerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        FiberMessageHandler fiberMessageHandler = this.handlerProvider.get();
        // Each call creates a new handler, and each handler registers itself as the share-event
        // listener. If two calls get the same FiberMessageHandler, only the latest handler
        // receives media events.
        return new FiberVideoHandler(context, fiberMessageHandler);
    }


}
