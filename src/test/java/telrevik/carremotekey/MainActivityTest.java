/*
 * Checks MainActivity's navigation: each of three buttons and the back key must start a particular
 * screen. The screen is judged by the class name in the next intent Robolectric recorded.
 */
package telrevik.carremotekey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telrevik.carremotekey.Activity.BackActivity;
import telrevik.carremotekey.Activity.Settings;
import telrevik.carremotekey.Activity.SplashActivity;
import telrevik.carremotekey.Activity.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonsOpenKeyChooserKeyScreenAndPrivacyPageAndBackOpensTheExitScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Parallel arrays: buttons[i] must start screens[i], so btn_keys opens Settings.
        int[] buttons = {R.id.btn_keys, R.id.btn_key, R.id.btn_privacy};
        Class<?>[] screens = {Settings.class, SplashActivity.class, WebActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // start from its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.onBackPressed();
        assertEquals(BackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
