package unnamed;

import android.content.Context;

import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.LocationStatus;

/**
 * Whether targeting data may go to the networks: PERSONALIZED allows, UNKNOWN only outside the
 * EEA, and every other status refuses.
 */
public final class ConsentGate {

    private ConsentGate() {
    }

    public static boolean isTargetingAllowed(Context context) {
        ConsentInformationManager manager = ConsentInformationManager.getInstance(context);
        switch (manager.getConsentStatus()) {
            case PERSONALIZED:
                return true;
            case UNKNOWN:
                return manager.getLocationStatus() == LocationStatus.NOT_IN_EEA;
            default:
                return false;
        }
    }
}
