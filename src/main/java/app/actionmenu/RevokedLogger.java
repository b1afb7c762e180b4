/*
 * Shared completion action that only logs "Revoked" at info level under the settings fragment's
 * tag.
 */
package app.actionmenu;

import android.util.Log;

import com.pelrarex.Base.logged.SettingsFragment;

public final class RevokedLogger implements io.reactivex.rxjava3.functions.Action {
    public static final RevokedLogger instance = new RevokedLogger();

    @Override
    public final void run() {
        Log.i(SettingsFragment.TAG, "Revoked");
    }
}
