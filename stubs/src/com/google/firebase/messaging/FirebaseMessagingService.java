// Stand-in for Firebase Cloud Messaging's service (firebase-messaging is not served by the registry): the host
// that delivers push messages is not here, so nothing calls these by itself; a subclass gets each message in
// onMessageReceived and each new registration token in onNewToken when the host (or a test, as the host would)
// calls them.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
