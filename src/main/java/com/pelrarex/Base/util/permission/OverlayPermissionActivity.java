/*
 * Shows the overlay permission request screen and waits for the settings page opened by its binder
 * to return. On any activity result, it removes the notification that
 * RuntimePermissionHandler.showUrgentNotification posted under the same id, then closes.
 */
package com.pelrarex.Base.util.permission;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.pelrarex.Base.R;

import app.OrientationAwareActivity;
import app.di2.MeetingModuleB;
import app.meeting.TimeOfDayScheduler;

public class OverlayPermissionActivity extends OrientationAwareActivity {
    @Override
    public void onAppConfigUpdate(MeetingModuleB injector) {

    }

    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        super.onMAMActivityResult(requestCode, resultCode, data);
        String tag = RuntimePermissionHandler.TAG;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // requestCode and resultCode are not checked, so coming back from settings closes this
        // screen whether or not overlay drawing was granted.
        manager.cancel(6031988);
        finish();
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setWindowBackgroundResources(true, TimeOfDayScheduler.dayBackgrounds);
        setContentView(R.layout.activity_overlay_permission);
        ButterKnife.bind(this);
    }
}
