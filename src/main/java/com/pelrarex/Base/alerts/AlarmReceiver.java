package com.pelrarex.Base.alerts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;

/**
 * Receives the meeting reminder alarms (EVENT_REMINDER, DATE_CHANGED) and time changes, and hands
 * them to MeetingAlertService with the intent's action under "action".
 */
public class AlarmReceiver extends MAMBroadcastReceiver {

    @Override
    public void onMAMReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, MeetingAlertService.class);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            serviceIntent.putExtras(extras);
        }
        serviceIntent.putExtra("action", intent.getAction());
        context.startForegroundService(serviceIntent);
    }
}
