// Stand-in for the AdClient ad server: on loopback, answers GET /ads/?placement=KEY with the response
// kept for KEY in ad-responses.json beside this file, an empty body when it keeps none, 400 without a placement.
package com.adclient.server;

import com.adclient.android.sdk.util.Util;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class AdServer {
    /** The data file, relative to the project folder (the working directory of runs and tests). */
    public static final File DATA_FILE = new File("stubs/com/adclient/server/ad-responses.json");

    private final HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private AdServer(final JSONObject responses) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/" + Util.ADS_API + "/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            String placement = queryParameter(exchange.getRequestURI().getRawQuery(), "placement");
            JSONObject response = placement == null ? null : responses.optJSONObject(placement);
            byte[] body = response == null ? new byte[0] : response.toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(placement == null ? 400 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Starts the server on a free loopback port with the responses of DATA_FILE. */
    public static AdServer start() throws Exception {
        return new AdServer(new JSONObject(new String(Files.readAllBytes(DATA_FILE.toPath()), "UTF-8")));
    }

    /** The host and port to hand to Util.getBaseUrl. */
    public String getDomain() {
        return "localhost:" + server.getAddress().getPort();
    }

    /** The request URIs received so far, in order. */
    public List<String> getRequests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private static String queryParameter(String query, String name) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return null;
    }
}
