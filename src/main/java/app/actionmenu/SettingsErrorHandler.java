package app.actionmenu;

import com.pelrarex.Base.logged.SettingsFragment;

public final class SettingsErrorHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final SettingsFragment fragment;

    public SettingsErrorHandler(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // Errors are only recorded through app preferences; nothing is shown to the user.
        this.fragment.appPreferences.logError((Throwable) obj);
    }
}
