/*
 * Supplies the FiberManager held by the FiberMessageHandler that getInstance returns for the
 * injected context, and throws NullPointerException when that field is null.
 */
package app;

import android.content.Context;

import com.lanlevio.fiberapi.FiberManager;
import com.pelrarex.Base.FiberMessageHandler;

import java.util.Objects;

import javax.inject.Provider;

public final class FiberManagerFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public FiberManagerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        FiberManager fiberManager;
        // FiberVideoHandler reads this same fiberManager field from its handler, so both use one
        // manager when given the same handler.
        fiberManager = FiberMessageHandler.getInstance(context).fiberManager;
        Objects.requireNonNull(fiberManager, "Cannot return null from a non-@Nullable @Provides method");
        return fiberManager;
    }
}
