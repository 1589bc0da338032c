package tracking;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import config.DeviceInfoProvider;
import environment.ContextProvider;

/**
 * Opens the SDK's HTTP connections. With the system property mediation.service.url set (for
 * example to http://127.0.0.1:8080), every request goes to the same path on that server instead.
 */
public class HttpClientFactory {
    public static final String SERVICE_URL_PROPERTY = "mediation.service.url";

    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public HttpURLConnection open(String url) throws IOException {
        String server = System.getProperty(SERVICE_URL_PROPERTY);
        URL target = server == null ? new URL(url) : new URL(server + new URL(url).getFile());
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    /**
     * Posts the JSON body and answers the response body. An error status throws IOException.
     */
    public String post(String url, JSONObject body) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + connection.getURL());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
                return answer.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Sends an event: the given fields, then the name, value pairs (enums by name, request contexts
     * by their id), then the app and the device.
     */
    public void sendEvent(String url, ContextProvider app, DeviceInfoProvider device, Map<String, Object> fields,
                          Object... namesAndValues) {
        Map<String, Object> body = new LinkedHashMap<>(fields);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            body.put((String) namesAndValues[i], value instanceof AdRequestContext ? ((AdRequestContext) value).getRequestId()
                    : value instanceof Enum ? value.toString() : value);
        }
        body.put("app", app.getContext().getPackageName());
        body.put("device", device.getDeviceInfo());
        send(url, new JSONObject(body));
    }

    /**
     * Posts the body in the background, one post at a time; a failed post is only logged.
     */
    public void send(String url, JSONObject body) {
        sender.execute(() -> {
            try {
                post(url, body);
            } catch (IOException e) {
                Log.w("HttpClientFactory", "Post to " + url + " failed: " + e.getMessage());
            }
        });
    }
}
