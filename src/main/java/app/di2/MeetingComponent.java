/*
 * Hands out UserPreferences and fills ClusterChooserActivity's injected fields through
 * injectClusterChooser.
 */
package app.di2;

import app.branding.UserPreferences;

import com.pelrarex.Base.devsettings.environment.ClusterChooserActivity;

/**
 * The application-wide component.
 */
public interface MeetingComponent {
    UserPreferences getConfigStore();

    void injectClusterChooser(ClusterChooserActivity clusterChooserActivity);
}
