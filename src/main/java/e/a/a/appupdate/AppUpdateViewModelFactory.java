/*
 * Lets a ViewModelProvider build AppUpdateViewModel with a context, an update type and an
 * interval, which the default factory cannot supply.
 */
package e.a.a.appupdate;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class AppUpdateViewModelFactory implements ViewModelProvider.Factory {
    public final Context context;
    public final int updateInterval;
    public final int updateType;

    public AppUpdateViewModelFactory(Context context, int updateType, int updateInterval) {
        this.context = context;
        this.updateType = updateType;
        this.updateInterval = updateInterval;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) throws IllegalArgumentException {
        // isAssignableFrom also holds for supertypes such as ViewModel itself, while any unrelated
        // class throws. Each call builds a new model.
        if (modelClass.isAssignableFrom(AppUpdateViewModel.class)) {
            return (T) new AppUpdateViewModel(this.context, this.updateType, this.updateInterval);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
