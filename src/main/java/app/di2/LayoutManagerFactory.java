/*
 * Supplies the layout manager held in a FeatureDependencies; each get() reads the current field
 * value and throws NullPointerException with the fixed message if it is null, rather than
 * returning null.
 */
package app.di2;

import com.pelrarex.Base.meeting.sequin.ServerLayoutManager;

import java.util.Objects;

public final class LayoutManagerFactory implements javax.inject.Provider {
    public final FeatureDependencies dependencies;

    public LayoutManagerFactory(FeatureDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public Object get() {
        ServerLayoutManager serverLayoutManager = dependencies.layoutManager;
        Objects.requireNonNull(serverLayoutManager, "Cannot return null from a non-@Nullable @Provides method");
        return serverLayoutManager;
    }
}
