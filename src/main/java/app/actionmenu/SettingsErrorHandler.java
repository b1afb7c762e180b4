/*
 * Error consumer that casts its value to Throwable and hands it to the settings fragment's
 * appPreferences error handler.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.SettingsFragment;

public final class SettingsErrorHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final SettingsFragment fragment;

    public SettingsErrorHandler(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object error) {
        // Every error goes to the fragment's error alert.
        this.fragment.appPreferences.handleError((Throwable) error);
    }
}
