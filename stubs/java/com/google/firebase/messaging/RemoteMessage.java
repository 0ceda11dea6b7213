// Stand-in for Firebase Cloud Messaging, which needs Google's servers: a token made once on the device, and messages handed to the app's service.
package com.google.firebase.messaging;

import java.util.Map;

/** A push message: its data. */
public class RemoteMessage {

    private final Map<String, String> data;

    RemoteMessage(Map<String, String> data) { this.data = data; }

    public Map<String, String> getData() { return data; }
}
