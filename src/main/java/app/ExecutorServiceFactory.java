/*
 * Provides a new single-thread ExecutorService on every get(), so tasks submitted to any one
 * executor run one after another in submission order.
 */
package app;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Provider;

public final class ExecutorServiceFactory implements Provider {
    public final AppModule module;

    public ExecutorServiceFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        // Separate get() calls yield separate executors, each with its own thread.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Objects.requireNonNull(newSingleThreadExecutor, "Cannot return null from a non-@Nullable @Provides method");
        return newSingleThreadExecutor;
    }
}
