/*
 * Hands out the settings holder kept in FeatureDependencies; get() reads the field on each call
 * and throws NullPointerException with a fixed message when it is null.
 */
package app.di2;

import meetme.roster.RosterItemHolder;

import java.util.Objects;

public final class SettingsFactory implements javax.inject.Provider {
    public final FeatureDependencies dependencies;

    public SettingsFactory(FeatureDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public Object get() {
        RosterItemHolder settings = dependencies.settings;
        Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable @Provides method");
        return settings;
    }
}
