/*
 * Checks ConsentGate.isTargetingAllowed against the statuses stored in the
 * ConsentInformationManager instance. Personalized consent allows targeting. Unknown consent
 * allows it only with NOT_IN_EEA; an unknown location counts as not allowed. Non-personalized
 * consent blocks it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;

import org.junit.Test;

public class ConsentGateTest {

    /**
     * Writes both statuses into the shared manager and then asks the gate, so each result depends
     * only on the pair passed in.
     */
    private static boolean allowed(ConsentStatus consent, LocationStatus location) {
        ConsentInformationManager.getInstance(null).setConsentStatus(consent);
        ConsentInformationManager.getInstance(null).setLocationStatus(location);
        return ConsentGate.isTargetingAllowed(null);
    }

    @Test
    public void personalizedAllowsAndUnknownAllowsOnlyOutsideTheEea() {
        assertEquals(true, allowed(ConsentStatus.PERSONALIZED, LocationStatus.IN_EEA));
        assertEquals(true, allowed(ConsentStatus.UNKNOWN, LocationStatus.NOT_IN_EEA));
        assertEquals(false, allowed(ConsentStatus.UNKNOWN, LocationStatus.IN_EEA));
        assertEquals(false, allowed(ConsentStatus.UNKNOWN, LocationStatus.UNKNOWN));
        assertEquals(false, allowed(ConsentStatus.NON_PERSONALIZED, LocationStatus.NOT_IN_EEA));
    }
}
