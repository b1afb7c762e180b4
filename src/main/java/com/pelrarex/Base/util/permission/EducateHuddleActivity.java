/*
 * Hosts the huddle permission explanation on the daytime background and lets its ButterKnife-bound
 * buttons finish it with a cancelled or OK result for the caller.
 */
package com.pelrarex.Base.util.permission;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.pelrarex.Base.R;

import app.OrientationAwareActivity;
import app.di2.MeetingModuleB;
import app.meeting.TimeOfDayScheduler;

public class EducateHuddleActivity extends OrientationAwareActivity {
    @Override
    public void onAppConfigUpdate(MeetingModuleB injector) {

    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setWindowBackgroundResources(true, TimeOfDayScheduler.dayBackgrounds);
        setContentView(R.layout.activity_huddle_permission);
        // Needs the layout already set, because the binder requires both button ids to be present
        // in it.
        ButterKnife.bind(this);
    }
}
