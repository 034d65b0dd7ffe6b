package unnamed;

/**
 * App-wide settings. The more-apps base URL is a setting so runs and tests can point it at the
 * more-apps stand-in server.
 */
public class AppConfig {
    /** Drawable of the key last tapped in Settings. */
    public static int selectedFrame;
    /** This app's id on the more-apps server (exit_3/&lt;appId&gt;). */
    public static String appId = "telrevik.carremotekey";
    public static String privacyPolicyUrl = "https://privacy.example/carremotekey";
    public static String moreAppsBaseUrl = "http://moreapps.example/";
}
