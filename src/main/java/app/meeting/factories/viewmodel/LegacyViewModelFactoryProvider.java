package app.meeting.factories.viewmodel;

import java.util.Map;

import p.p.x_2;

public final class LegacyViewModelFactoryProvider implements
        u.a.a {

    public final u.a.a<Map<
            Class<? extends x_2>,
            u.a.a<x_2>>> viewModelsProvider;

    public LegacyViewModelFactoryProvider(
            u.a.a<Map<
                    Class<? extends x_2>,
                    u.a.a<x_2>>> viewModelsProvider
    ) {
        this.viewModelsProvider = viewModelsProvider;
    }

    @Override
    public Object get() {
        // Each get() creates a separate LegacyViewModelFactory over a freshly fetched map;
        // instances are never cached.
        return new LegacyViewModelFactory(viewModelsProvider.get());
    }
}
