package app.meeting.factories.viewmodel;

import java.util.Map;

import p.p.x_2;

/**
 * Фабрика создания ViewModel.
 */
public final class DefaultViewModelFactory extends ViewModelFactory {
    /**
     * Создание фабрики ViewModels по мапе провайдеров, где ключ — класс ViewModel.
     *
     * @param viewModelsMap мапа провайдеров ViewModel
     */
    public DefaultViewModelFactory(
            Map<Class<? extends x_2>, u.a.a<x_2>> viewModelsMap
    ) {
        // All lookup logic lives in ViewModelFactory; this subclass only fixes the constructor
        // signature.
        super(viewModelsMap);
    }
}
