package app.meeting.factories.viewmodel;

import java.util.Map;

import p.p.x_2;

/**
 * Фабрика создания ViewModel.
 */
public final class LegacyViewModelFactory extends ViewModelFactory {
    /**
     * Создание фабрики ViewModels по мапе провайдеров, где ключ — класс ViewModel.
     *
     * @param viewModelsMap мапа провайдеров ViewModel
     */
    public LegacyViewModelFactory(
            Map<Class<? extends x_2>, u.a.a<x_2>> viewModelsMap
    ) {
        // Constructed the same way as DefaultViewModelFactory; the two differ only by type.
        super(viewModelsMap);
    }
}
