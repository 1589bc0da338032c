/* Stand-in for the mediation service: a small HTTP server on a loopback port (the JDK's
   com.sun.net.httpserver). It answers initialisation per game id and configuration per ad unit id
   from the data file beside it (mediation-service.json); an unknown id gets 404, as an unreachable
   service would fail. Every other post (tracking, diagnostics) is answered and kept in its log. */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediationServiceStandIn {
    public static final File DATA = new File("stubs/standin/mediation-service.json");

    public final HttpServer server;
    public final JSONObject data;
    // Each request received, as "path body".
    public final List<String> log = new CopyOnWriteArrayList<>();

    MediationServiceStandIn(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static MediationServiceStandIn start() throws IOException, JSONException {
        return new MediationServiceStandIn(new JSONObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8)));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        log.add(path + " " + body);
        JSONObject answer = new JSONObject();
        try {
            JSONObject request = new JSONObject(body);
            if (path.equals("/api/v1/initialization")) {
                answer = data.getJSONObject("games").optJSONObject(request.optString("gameId"));
            } else if (path.equals("/api/v1/configuration")) {
                JSONObject adUnit = data.getJSONObject("adUnits").optJSONObject(request.optString("adUnitId"));
                answer = adUnit == null ? null : new JSONObject().put("adUnit", adUnit).put("instanceId", UUID.randomUUID().toString())
                        .put("isoCountryCode", data.getString("isoCountryCode")).put("enableImpressionReporting", true);
            }
        } catch (JSONException e) {
            answer = null;
        }
        byte[] bytes = (answer == null ? "{\"error\": \"unknown\"}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
