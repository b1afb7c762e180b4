// Stand-in for Firebase's FirebaseMessagingService: a plain Service; onMessageReceived is called by whoever delivers a message (a test, the start).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called with each new registration token; the base does nothing with it. */
    public void onNewToken(String token) {
    }
}
