/*
 * Parses the required APPLICATION object of the server configuration into an immutable
 * ServerConfig. The result holds the application's integer ID and its DATA object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's configuration: the application's id and data.
 */
public class ServerConfig {

    private final Application application;

    private ServerConfig(Application application) {
        this.application = application;
    }

    public static ServerConfig fromJson(JSONObject config) throws JSONException {
        // getJSONObject and getInt throw JSONException when APPLICATION, ID or DATA is missing or
        // of the wrong type, so fromJson fails rather than build a partial config.
        JSONObject application = config.getJSONObject("APPLICATION");
        return new ServerConfig(new Application(application.getInt("ID"), application.getJSONObject("DATA")));
    }

    public Application getApplication() {
        return application;
    }

    public static class Application {
        private final int id;
        private final JSONObject data;

        Application(int id, JSONObject data) {
            this.id = id;
            this.data = data;
        }

        public int getId() {
            return id;
        }

        public JSONObject getData() {
            return data;
        }
    }
}
