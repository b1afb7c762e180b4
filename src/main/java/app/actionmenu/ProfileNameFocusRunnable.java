/*
 * Focuses the editable profile name field and then shows the soft keyboard for it. Focus comes
 * first so the keyboard opens for a focused field.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.SettingsFragment;

import app.util.KeyboardUtil;

public final class ProfileNameFocusRunnable implements Runnable {
    public final SettingsFragment fragment;

    public ProfileNameFocusRunnable(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SettingsFragment settingsFragment = this.fragment;
        settingsFragment.mProfileNameEditable.requestFocus();
        KeyboardUtil.showKeyboard(settingsFragment.getActivity(), settingsFragment.mProfileNameEditable);
    }
}
