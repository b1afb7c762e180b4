/*
 * Handles incoming Firebase Cloud Messaging messages: it logs the data payload's message value and
 * saves it in FcmPreferences under FCM Message, and logs only the title of a notification payload.
 */
package com.pelrarex.Base.util.fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.util.LogUtils;
import app.util.prefs.FcmPreferences;

public class FCMService extends FirebaseMessagingService {

    public static final String TAG = FCMService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtils.logWithPid(TAG, "");
        remoteMessage.getFrom();

        if (remoteMessage.getData() != null) {
            // Log the message data
            Log.i(TAG, "Data: " + remoteMessage.getData().get("message"));
            // get returns null when the data has no message key, and that null is what gets passed
            // on.
            FcmPreferences.setPreference(this, "FCM Message",
                    remoteMessage.getData().get("message"));

        }
        if (remoteMessage.getNotification() != null) {
            Log.i(TAG, "Notification: " + remoteMessage.getNotification().getTitle());
        }
    }
}
