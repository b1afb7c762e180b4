/*
 * Builds a LegacyViewModelFactory on each get() call from the map of ViewModel classes to their
 * providers, fetched from the injected provider at that moment; no factory instance is kept, so
 * each call yields a fresh one.
 */
package app.meeting.factories.viewmodel;

import java.util.Map;

import androidx.lifecycle.ViewModel;

public final class LegacyViewModelFactoryProvider implements
        javax.inject.Provider {

    public final javax.inject.Provider<Map<
            Class<? extends ViewModel>,
            javax.inject.Provider<ViewModel>>> viewModelsProvider;

    public LegacyViewModelFactoryProvider(
            javax.inject.Provider<Map<
                    Class<? extends ViewModel>,
                    javax.inject.Provider<ViewModel>>> viewModelsProvider
    ) {
        this.viewModelsProvider = viewModelsProvider;
    }

    @Override
    public Object get() {
        return new LegacyViewModelFactory(viewModelsProvider.get());
    }
}
