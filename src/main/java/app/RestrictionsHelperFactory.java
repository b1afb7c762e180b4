/*
 * Hands out a new CalendarRestrictionReader on every get(). The reader has no fields, so any
 * instance behaves the same.
 */
package app;

import javax.inject.Provider;

public final class RestrictionsHelperFactory implements Provider {
    public final AppModule module;

    public RestrictionsHelperFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return new CalendarRestrictionReader();
    }
}
