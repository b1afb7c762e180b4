/*
 * Shows the data saver explanation screen on the daytime background; its ButterKnife-bound buttons
 * close it with or without RESULT_OK.
 */
package com.pelrarex.Base.util.permission;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.pelrarex.Base.R;

import app.OrientationAwareActivity;
import app.di2.MeetingModuleB;
import app.meeting.TimeOfDayScheduler;

public class DataSaverInfoActivity extends OrientationAwareActivity {
    @Override
    public void onAppConfigUpdate(MeetingModuleB injector) {

    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setWindowBackgroundResources(true, TimeOfDayScheduler.dayBackgrounds);
        setContentView(R.layout.activity_data_saver_educate);
        // Must follow setContentView, because binding looks up the required buttons in the
        // inflated content.
        ButterKnife.bind(this);
    }
}
