/*
 * Starts the AdClientSynchronizer service with an Intent that carries the sync type, the SyncData
 * and the base URL, the URL stored under the AD_SERVER_URL field key. The method is static
 * synchronized, so concurrent calls run one at a time on the class lock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.adclient.android.sdk.synchronization.AdClientSynchronizer;
import com.adclient.android.sdk.type.ParamsType;

public class SyncStarter {
    protected static synchronized void startSync(Context context, String baseUrl, SyncData data, SyncType type) {
        Intent intent = new Intent(context, AdClientSynchronizer.class);
        intent.putExtra("syncType", type);
        intent.putExtra("syncData", data);
        intent.putExtra(ParamsType.AD_SERVER_URL.getUrlField(), baseUrl);
        context.startService(intent);
    }
}
