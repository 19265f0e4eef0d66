/*
 * Stand-in for the analytics HTTP server (event reports, device registration, SDK params), on this
 * machine. It prints every request it receives, gunzipping a body sent with Content-Encoding gzip.
 * /report stores each uploaded payload and answers {"content":"ok"}; /device gives each device id
 * (else open id) its own user id; /params serves the config in paramsFile (analytics-params.json
 * beside this file, which a run may edit); /login, a plain stand-in of a sign-in service, keeps each
 * login's parameters and answers it as a success for its login type, checking nothing and issuing
 * no token. Later endpoints are added with route(path, endpoint).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zaltavik.analysis.strings.EventKeys;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public class AnalyticsServer {

    /** Answers one request: its parameters (query and form body) and raw body give the reply body. */
    public interface Endpoint {
        String answer(Map<String, String> params, String body) throws Exception;
    }

    /** The path of every request received, in order. */
    public final List<String> paths = new CopyOnWriteArrayList<>();
    /** The parameters (query and, but for /report, form body) of every request received, by path. */
    public final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    public final List<String> reports = new CopyOnWriteArrayList<>();
    /** The parameters of each install report and log report (EventKeys.URL, /collect), answered {"content":"ok"}. */
    public final List<Map<String, String>> installs = received("/collect");
    public final Map<String, String> userIds = new ConcurrentHashMap<>();
    /** The parameters of each login (EventKeys.LOGIN_URL, /login). */
    public final List<Map<String, String>> logins = received("/login");
    /** The HTTP status /report answers with; anything but 200 makes the uploads fail. */
    public volatile int reportStatus = 200;
    public File paramsFile = new File("stubs/server/analytics-params.json");

    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private final HttpServer http;

    public AnalyticsServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        route("/login", (params, body) -> new JSONObject().put(EventKeys.KEY_CODE, 200).put(EventKeys.KEY_RESULT, EventKeys.SUCCESS_VALUE)
                .put(EventKeys.KEY_LOGIN_TYPE, params.get(EventKeys.KEY_LOGIN_TYPE)).toString());
        route("/report", (params, body) -> {
            reports.add(body);
            return new JSONObject().put("content", "ok").toString();
        });
        route("/device", (params, body) -> {
            String device = params.getOrDefault(EventKeys.DEVICE_ID, "");
            if (device.isEmpty() || device.equals("__")) {
                device = params.getOrDefault(EventKeys.OPEN_ID, "");
            }
            String userId = userIds.computeIfAbsent(device, d -> String.valueOf(10001 + userIds.size()));
            return new JSONObject().put(EventKeys.KEY_SUCCESS, true).put(EventKeys.KEY_USER_ID, userId)
                    .put(EventKeys.KEY_CODE, 200).toString();
        });
        route("/params", (params, body) -> new String(Files.readAllBytes(paramsFile.toPath()), "UTF-8"));
        route("/collect", (params, body) -> new JSONObject().put("content", "ok").toString());
    }

    /** The parameters of every request received at path, in order. */
    public List<Map<String, String>> received(String path) {
        return received.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>());
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public AnalyticsServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port + path, for the URL settings. */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    private void handle(HttpExchange exchange) {
        int status = 200;
        String reply;
        try {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            InputStream in = exchange.getRequestBody();
            String body = read("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding")) ? new GZIPInputStream(in) : in);
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            if (!path.equals("/report")) {
                params.putAll(parse(body));
            }
            received(path).add(params);
            System.out.println("[analytics server] " + exchange.getRequestMethod() + " " + path + " " + params
                    + (body.isEmpty() ? "" : " body " + body));
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                status = 404;
                reply = "";
            } else if (path.equals("/report") && reportStatus != 200) {
                status = reportStatus;
                reply = "";
            } else {
                reply = endpoint.answer(params, body);
            }
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e);
        }
        try {
            byte[] data = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        } catch (Exception e) {
            System.out.println("[analytics server] reply failed " + e);
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bos.write(buffer, 0, n);
        }
        return bos.toString("UTF-8");
    }

    private static Map<String, String> parse(String query) throws Exception {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }
}
