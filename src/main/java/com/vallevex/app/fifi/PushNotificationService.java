/*
 * Declares a push message listener service whose message callback takes no action.
 */
package com.vallevex.app.fifi;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

public class PushNotificationService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
    }
}
