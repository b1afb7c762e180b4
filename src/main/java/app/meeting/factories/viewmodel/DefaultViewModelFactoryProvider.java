/*
 * Creates a new DefaultViewModelFactory on every get(), asking the map provider for the
 * ViewModel-class-to-provider map each time; nothing is cached, so factories from separate calls
 * are distinct objects.
 */
package app.meeting.factories.viewmodel;

import java.util.Map;

import androidx.lifecycle.ViewModel;

public final class DefaultViewModelFactoryProvider implements javax.inject.Provider {
    public final javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelsProvider;

    public DefaultViewModelFactoryProvider(javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelsProvider) {
        this.viewModelsProvider = viewModelsProvider;
    }

    @Override
    public Object get() {
        return new DefaultViewModelFactory(viewModelsProvider.get());
    }
}
