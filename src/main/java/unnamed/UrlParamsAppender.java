package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.Locale;

/**
 * Appends the device's parameters to an ad request URL; AdRequestTask calls it only when
 * ConsentGate allows targeting.
 */
final class UrlParamsAppender {

    private UrlParamsAppender() {
    }

    static void append(Context context, StringBuilder builder) {
        builder.append("&locale=").append(Uri.encode(Locale.getDefault().toString()));
        builder.append("&package=").append(Uri.encode(context.getPackageName()));
    }
}
