/*
 * Supplies the application held in an AppModule's app field as an injected value, throwing
 * NullPointerException with the given message when that field is null.
 */
package app;

import com.pelrarex.Base.RalnorenApplication;

import java.util.Objects;

import javax.inject.Provider;

public final class ApplicationFactory implements Provider {
    public final AppModule module;

    public ApplicationFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        RalnorenApplication application = this.module.app;
        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }
}
