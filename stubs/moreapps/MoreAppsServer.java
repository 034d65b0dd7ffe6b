// Stand-in for the more-apps server: on loopback, answers exit_3/<appId> with that app's list kept in
// stubs/moreapps/exit_3/<appId>.json ({"data":[]} for an app with none) and serves the icons in stubs/moreapps/images.
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class MoreAppsServer {
    private final HttpServer server;

    /**
     * Listens on loopback port 80, where the app's icon URLs (http://moreapps.example/images/...) go once
     * the JVM's hosts file (stubs/moreapps/hosts) maps that host to loopback; on a free port when 80 is refused.
     */
    public MoreAppsServer() throws IOException {
        HttpServer created;
        try {
            created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        } catch (IOException e) {
            created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        }
        server = created;
        final File dir = new File("stubs/moreapps");
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath().substring(1);
                boolean list = path.startsWith("exit_3/");
                File file = new File(dir, list ? path + ".json" : path);
                byte[] body = null;
                if (list) {
                    body = file.isFile() ? Files.readAllBytes(file.toPath()) : "{\"data\":[]}".getBytes("UTF-8");
                } else if (path.startsWith("images/") && file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                }
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", list ? "application/json" : "image/png");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for AppConfig.moreAppsBaseUrl. */
    public String getBaseUrl() {
        return "http://moreapps.example:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
