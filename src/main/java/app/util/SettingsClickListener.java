/*
 * Shared view click handler that only dismisses whichever dialog DialogUtils currently tracks.
 */
package app.util;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    public static final SettingsClickListener INSTANCE = new SettingsClickListener();

    public SettingsClickListener() {}

    @Override
    public final void onClick(View view) {
        DialogUtils.dismissCurrent();
    }
}
