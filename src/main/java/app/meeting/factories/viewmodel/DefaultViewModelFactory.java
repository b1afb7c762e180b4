package app.meeting.factories.viewmodel;

import java.util.Map;

import androidx.lifecycle.ViewModel;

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
            Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelsMap
    ) {
        // All lookup logic lives in ViewModelFactory; this subclass only fixes the constructor
        // signature.
        super(viewModelsMap);
    }
}
