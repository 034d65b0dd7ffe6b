// Stand-in for the AdClient SDK's tracking synchronizer service: it is started with the sync data and
// stops; nothing goes over the network.
package com.adclient.android.sdk.synchronization;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AdClientSynchronizer extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
