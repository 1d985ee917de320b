/*
 * STAND-IN for the app's backend server, which can't be had. It is not the real server: a small
 * Jetty server on 127.0.0.1 that answers the requests the app makes from its own in-memory state,
 * seeded from the class path resource /server/seed.json (stubs/server/data/). Tests start it in
 * their JVM; main() runs it alone.
 *
 * The app reaches it by putting the base URL (http://127.0.0.1:PORT) in place of the hosts its
 * code names (203.0.113.10, .7 and .1). Paths:
 *   /cxjServer/action/mobile/service?{loose object}    every service id (query parsed by Wire;
 *                                                      a POST carries the object as its body)
 *   /cxjServer/action/mobile/uploadHead001006          head image (multipart POST)
 *   /cxjServer/action/mobile/feedBack005001            feedback (multipart or urlencoded POST)
 *   /cxjServer/action/mobile/getBannerHtml?bannerId=   banner page (HTML)
 *   /cxjServer/<relative path>                         pictures: seed files and uploads
 * No SMS can be sent: verification codes are logged and available from lastCode().
 */
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.http.UriCompliance;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.util.thread.ScheduledExecutorScheduler;

public final class StubServer {
    private static final String PREFIX = "/cxjServer/";

    private static Server server;
    private static String baseUrl;
    private static final Object LOCK = new Object(); // guards backend and all of its state
    private static volatile Backend backend;

    private StubServer() {}

    /**
     * Starts the server on 127.0.0.1 ({@code port} 0 = any free port) and returns its base URL,
     * e.g. {@code http://127.0.0.1:43210}. A second call returns the running one.
     */
    public static String start(int port) {
        synchronized (LOCK) {
            if (baseUrl != null) return baseUrl;
            try {
                backend = new Backend(seed());
                QueuedThreadPool pool = new QueuedThreadPool();
                pool.setName("stub-server");
                pool.setDaemon(true);
                Server s = new Server(pool, new ScheduledExecutorScheduler("stub-server-scheduler", true), null);
                HttpConfiguration config = new HttpConfiguration();
                config.setUriCompliance(UriCompliance.LEGACY); // the app sends raw { } " | ^ ` \ in queries
                config.setSendServerVersion(false);
                ServerConnector connector = new ServerConnector(s, new HttpConnectionFactory(config));
                connector.setHost("127.0.0.1");
                connector.setPort(port);
                s.addConnector(connector);
                s.setHandler(new Handler.Abstract() {
                    @Override
                    public boolean handle(Request request, Response response, Callback callback) {
                        return serve(request, response, callback);
                    }
                });
                s.start();
                server = s;
                baseUrl = "http://127.0.0.1:" + connector.getLocalPort();
                log("stand-in backend listening on " + baseUrl);
                return baseUrl;
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server failed to start", e);
            }
        }
    }

    /** Back to the seed state (users, sessions, codes, orders, ... all dropped), for test isolation. */
    public static void reset() {
        hook("reset");
    }

    /** The verification code last made (001004) for that number, or null. */
    public static String lastCode(String mobile) {
        return hook("lastCode", mobile);
    }

    /**
     * Registers an account (as 001002 would, without a code); returns its own rebateCode, or null
     * when the number is taken or is not 11 digits.
     */
    public static String addUser(String mobile, String password) {
        return hook("addUser", mobile, password);
    }

    /**
     * Sets an order's status as the merchant or back office would (e.g. "10" paid, "15" confirmed,
     * "20" shipped); returns the status, or null for an unknown order or status.
     */
    public static String setOrderStatus(String tradeId, String status) {
        return hook("orderStatus", tradeId, status);
    }

    /** Adds a system message (005007), unread for everyone; returns its messageId. */
    public static String addMessage(String content) {
        return hook("message", content);
    }

    /**
     * JSON array text of stored records: "users", "orders", "feedback", "applications",
     * "withdrawals", "addresses", "messages", or "queries" (every service message sent in a URL).
     */
    public static String state(String what) {
        return hook("state", what);
    }

    /** Runs the server alone: {@code StubServer [port]} (default 8080). */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.join();
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    // ------------------------------------------------------------------ test hooks

    private static String hook(String op, String... a) {
        synchronized (LOCK) {
            if (backend == null) throw new IllegalStateException("stand-in server not started");
            switch (op) {
                case "reset":
                    backend = new Backend(seed());
                    return "ok";
                case "lastCode": return backend.lastCode(a[0]);
                case "addUser": return backend.registerDirect(a[0], a[1]);
                case "orderStatus": return backend.setOrderStatus(a[0], a[1]);
                case "message": return backend.addMessage(a[0]);
                case "state": return backend.state(a[0]);
                default: return null;
            }
        }
    }

    // ------------------------------------------------------------------ HTTP

    private static boolean serve(Request request, Response response, Callback callback) {
        String path = request.getHttpURI().getCanonicalPath();
        String query = request.getHttpURI().getQuery(); // raw: no query-parameter parser
        try {
            if (path == null) path = "";
            if (path.equals(PREFIX + "action/mobile/service")) {
                // the message is the query, or the body of a POST (the messages that hold a password)
                String message = query != null ? Wire.percentDecode(query) : request.getMethod().equals("POST")
                        ? new String(Content.Source.asInputStream(request).readAllBytes(), StandardCharsets.UTF_8) : null;
                Map<String, String> p = message == null ? null : Wire.parseObject(message);
                JsonObject r;
                synchronized (LOCK) {
                    if (query != null) backend.queries.add(message);
                    r = backend.service(p);
                }
                return json(response, callback, r);
            }
            if (path.equals(PREFIX + "action/mobile/uploadHead001006") || path.equals(PREFIX + "action/mobile/feedBack005001")) {
                byte[] body = Content.Source.asInputStream(request).readAllBytes();
                String type = request.getHeaders().get(HttpHeader.CONTENT_TYPE);
                Map<String, Object> form = type != null && type.toLowerCase().startsWith("multipart/")
                        ? Wire.multipart(body, type)
                        : Wire.urlencoded(new String(body, StandardCharsets.UTF_8));
                JsonObject r;
                synchronized (LOCK) {
                    r = path.endsWith("001006") ? backend.uploadHead(form) : backend.feedback(form);
                }
                return json(response, callback, r);
            }
            if (path.equals(PREFIX + "action/mobile/getBannerHtml")) {
                String id = null;
                if (query != null)
                    for (String pair : query.split("&"))
                        if (pair.startsWith("bannerId=")) id = Wire.formDecode(pair.substring(9));
                String html;
                synchronized (LOCK) {
                    html = id == null ? null : backend.bannerHtml(id);
                }
                return send(response, callback, html == null ? 404 : 200, "text/html;charset=UTF-8",
                        html == null ? "<html><body>not found</body></html>" : html);
            }
            if (path.startsWith(PREFIX) && !path.contains("..")) {
                String rel = path.substring(PREFIX.length());
                byte[] data;
                synchronized (LOCK) {
                    data = backend.files.get(rel);
                }
                if (data == null) {
                    try (InputStream in = StubServer.class.getResourceAsStream("/server/" + rel)) {
                        data = in == null || rel.endsWith(".json") ? null : in.readAllBytes();
                    }
                }
                if (data != null) {
                    String type = rel.endsWith(".png") ? "image/png" : rel.endsWith(".gif") ? "image/gif" : "image/jpeg";
                    return send(response, callback, 200, type, data);
                }
            }
            return send(response, callback, 404, "text/plain;charset=UTF-8", "not found");
        } catch (Exception e) {
            log("error on " + path + ": " + e);
            e.printStackTrace();
            return json(response, callback, Backend.err(Backend.FAIL, "服务器内部错误"));
        }
    }

    private static boolean json(Response response, Callback callback, JsonObject body) {
        return send(response, callback, 200, "application/json;charset=UTF-8", body.toString());
    }

    private static boolean send(Response response, Callback callback, int status, String type, Object body) {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : ((String) body).getBytes(StandardCharsets.UTF_8);
        response.setStatus(status);
        response.getHeaders().put(HttpHeader.CONTENT_TYPE, type);
        response.getHeaders().put(HttpHeader.CACHE_CONTROL, "no-cache");
        response.write(true, ByteBuffer.wrap(bytes), callback);
        return true;
    }

    private static JsonObject seed() {
        try (InputStream in = StubServer.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) throw new IllegalStateException("class path resource /server/seed.json is missing");
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
