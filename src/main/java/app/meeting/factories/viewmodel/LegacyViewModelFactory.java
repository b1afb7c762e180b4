package app.meeting.factories.viewmodel;

import java.util.Map;

import androidx.lifecycle.ViewModel;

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
            Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelsMap
    ) {
        // Constructed the same way as DefaultViewModelFactory; the two differ only by type.
        super(viewModelsMap);
    }
}
