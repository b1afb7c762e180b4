package app.meeting.factories.viewmodel;

import java.util.Map;

import p.p.x_2;

public final class DefaultViewModelFactoryProvider implements u.a.a {
    public final u.a.a<Map<Class<? extends x_2>, u.a.a<x_2>>> viewModelsProvider;

    public DefaultViewModelFactoryProvider(u.a.a<Map<Class<? extends x_2>, u.a.a<x_2>>> viewModelsProvider) {
        this.viewModelsProvider = viewModelsProvider;
    }

    @Override
    public Object get() {
        // Builds a new factory on every call and calls viewModelsProvider.get() again each time.
        return new DefaultViewModelFactory(viewModelsProvider.get());
    }
}
