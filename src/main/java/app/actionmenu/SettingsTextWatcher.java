/*
 * Keeps the settings save button in step with text edits by calling updateSaveButton on each
 * change; the before and after hooks do nothing.
 */
package app.actionmenu;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelrarex.Base.logged.SettingsFragment;

public class SettingsTextWatcher implements TextWatcher {

    public final SettingsFragment settingsFragment;

    public SettingsTextWatcher(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called for every edit, deletions included, so the button follows the text as it
        // currently stands.
        settingsFragment.updateSaveButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
