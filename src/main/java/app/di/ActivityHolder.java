/*
 * Holds the Activity that holder-based providers pass to what they create.
 */
package app.di;

import android.app.Activity;

public class ActivityHolder {
    public Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
