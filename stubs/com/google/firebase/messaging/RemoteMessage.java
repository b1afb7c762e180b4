// Stand-in for Firebase's RemoteMessage: the sender, data payload and optional notification of one push message.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * The library offers no such public constructor (messages come from RemoteMessage.Builder);
     * here a null data map becomes an empty one.
     */
    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = Collections.unmodifiableMap(new HashMap<>(data == null ? Collections.emptyMap() : data));
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;

        public Notification(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
