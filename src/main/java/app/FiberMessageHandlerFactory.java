/*
 * Supplies the FiberMessageHandler that getInstance returns for the injected context, with a null
 * check that throws NullPointerException.
 */
package app;

import android.content.Context;

import com.pelrarex.Base.FiberMessageHandler;

import java.util.Objects;

import javax.inject.Provider;

public final class FiberMessageHandlerFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public FiberMessageHandlerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();

        FiberMessageHandler fiberMessageHandler;
        // FiberManagerFactory reads fiberManager from this result, and FiberVideoHandler both
        // reads it and sets the shareEventListener field on it.
        fiberMessageHandler = FiberMessageHandler.getInstance(context);

        Objects.requireNonNull(fiberMessageHandler, "Cannot return null from a non-@Nullable @Provides method");
        return fiberMessageHandler;

    }
}
