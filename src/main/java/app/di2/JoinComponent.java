package app.di2;

import app.util.ShortcutHelper;

/**
 * The activity-level component: join, login and error handling of one screen.
 */
public interface JoinComponent extends ActivityComponent {
    ShortcutHelper createSettingsHelper();
}
