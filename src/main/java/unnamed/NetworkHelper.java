package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests to the more-apps server at AppConfig.moreAppsBaseUrl.
 */
public class NetworkHelper {

    public interface ResponseCallback {
        void onSuccess(int code, String response);

        void onFailure(int code, String response);
    }

    /**
     * GETs base URL + path, with params as the query when not empty, and calls back on the calling
     * thread: onSuccess for a 2xx answer, else onFailure (code -1 when no answer came). flag is
     * false at the one caller, a plain GET.
     */
    public static void request(String params, String path, boolean flag, ResponseCallback callback) {
        HttpURLConnection connection = null;
        int code;
        String body;
        try {
            String url = AppConfig.moreAppsBaseUrl + path + (TextUtils.isEmpty(params) ? "" : "?" + params);
            connection = (HttpURLConnection) new URL(url).openConnection();
            code = connection.getResponseCode();
            InputStream in = code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            body = in == null ? "" : read(in);
        } catch (Exception e) {
            callback.onFailure(-1, String.valueOf(e));
            return;
        } finally {
            if (connection != null) connection.disconnect();
        }
        if (code / 100 == 2) {
            callback.onSuccess(code, body);
        } else {
            callback.onFailure(code, body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
