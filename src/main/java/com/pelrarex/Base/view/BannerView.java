/*
 * Shows the meeting media status layout as a banner that meeting callbacks switch on and off.
 * onStart shows it through refresh, and onEnd hides it. When the stored UserPreferences reports
 * itself registered, refresh also turns its silent mode off. The view records the screen density
 * and inflates its layout again only when that density changes.
 */
package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;

import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;
import app.meeting.listeners.MeetingControls;

public class BannerView extends RelativeLayout implements MeetingControls {

    public static final String TAG = BannerView.class.getSimpleName();

    public float density;
    public UserPreferences ratingAlert;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this view as the root with attachToRoot true adds the layout's children straight
        // into this RelativeLayout.
        layoutInflater.inflate(R.layout.meeting_media_status, this, true);
        density = getResources().getDisplayMetrics().density;
        RalnorenApplication ralnorenApplication = (RalnorenApplication) context.getApplicationContext();
        // Resolved through the generated dependency graph of the application component.
        ratingAlert = ((DaggerMeetingComponent) ((AppComponentHolder) ralnorenApplication.moduleFactory)
                .rootComponent).getConfigStore();
    }

    @Override
    public void onEnd() {
        setVisibility(GONE);
    }

    @Override
    public void onStart() {
        refresh();
    }

    public void refresh() {
        setVisibility(VISIBLE);
        if (getContext() != null) {
            // Silent mode is cleared only for a registered preference store, and refresh does this
            // on every call.
            if (ratingAlert.isRegistered()) {
                Log.i(TAG, "onMediaBad() - Resetting Play store rating alert");
                ratingAlert.setSilentMode(false);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean valueChanged = false;

        float newDensity = getResources().getDisplayMetrics().density;
        // The density is compared exactly, so an orientation change with the same density keeps
        // the existing children.
        if (density != newDensity) {
            density = newDensity;
            valueChanged = true;
        }

        if(valueChanged)
        {
            // The old children are removed first, because inflating into this view again would
            // otherwise add a second copy of the layout.
            removeAllViews();
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(R.layout.meeting_media_status, this, true);
        }

    }

}
