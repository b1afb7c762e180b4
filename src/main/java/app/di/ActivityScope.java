/*
 * Wraps the Activity that scope-based providers pass into the objects they create.
 */
package app.di;

import android.app.Activity;

public class ActivityScope {
    public Activity activity;

    public ActivityScope(Activity activity) {
        this.activity = activity;
    }

}
