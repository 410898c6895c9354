/*
 * Stand-in for the app's own server, which can't be had: a small working replacement on the JDK's HTTP server.
 * It answers the app's requests ({ServerConfig.serverHost}v5/...json, common params and the session key
 * terminal_user_session_key) from state it keeps in memory, seeded from stubs/server/seed.json, with the reply the
 * app's parsers read: {"status":{"code":..,"message":..},"data":..}, 20000 for success, 40302 for a lost session.
 * It also takes file uploads (POST {URL_HOST}upload, the upload client's token and key) and serves them back
 * ({URL_HOST}files/KEY), and relays chat messages between users for the chat client's stand-in (Chat).
 * Start by hand: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    /** The address that the app's manifest meta-data URL_HOST names (http://127.0.0.1:18080/api/). */
    public static final int PORT = Integer.getInteger("stubserver.port", 18080);
    public static final String API = "/api/";

    /** One endpoint: answers the request's data, or throws Failure for a status other than 20000. */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** An endpoint outside the app's envelope: answers an HTTP status and fills the JSON reply. */
    public interface RawEndpoint {
        int answer(Request request, JSONObject reply) throws Exception;
    }

    /** A reply with a status other than success. */
    public static class Failure extends Exception {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request's params (query and form or multipart body), its files, and the user of its session. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public JSONObject user;

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String orElse) {
            String value = params.get(name);
            return value == null ? orElse : value;
        }

        public int getInt(String name, int orElse) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? orElse : (int) Double.parseDouble(value);
        }

        public String require(String name) throws Failure {
            String value = params.get(name);
            if (value == null || value.isEmpty()) throw new Failure(40001, "缺少参数 " + name);
            return value;
        }

        /** The user of the session, or 40302 (the app logs out). */
        public JSONObject sessionUser() throws Failure {
            if (user == null) throw new Failure(40302, "登录已失效，请重新登录");
            return user;
        }
    }

    public final Store store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, RawEndpoint> rawEndpoints = new HashMap<>();
    /** Where uploaded files are kept. */
    static File fileDir = new File("target/stub-files");
    private HttpServer http;

    public StubServer(Store store, File fileDir) {
        this.store = store;
        StubServer.fileDir = fileDir;
        Accounts.register(this);
        Commons.register(this);
        Chat.register(this);
        Measurements.register(this);
        Relations.register(this);
        Plans.register(this);
        Diaries.register(this);
        Foods.register(this);
        Healths.register(this);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The endpoint registered under a path, for an endpoint that answers as another does. */
    Endpoint endpoint(String path) {
        return endpoints.get(path);
    }

    public void onRaw(String path, RawEndpoint endpoint) {
        rawEndpoints.put(path, endpoint);
    }

    public StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** The address at which uploaded files are served: the upload client's host_url. */
    public static String filesUrl() {
        return "http://127.0.0.1:" + PORT + API + "files/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith(API) ? path.substring(API.length()).replaceAll("/+", "/") : path;
        try {
            Request request = parse(exchange);
            if (name.startsWith("files/")) {
                File file = new File(fileDir, name.substring("files/".length()));
                if (!file.isFile()) {
                    // The seeded files (the holiday image, the update package's placeholder) ship beside seed.json.
                    file = new File("stubs/server/files", file.getName());
                }
                if (!file.isFile()) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                }
                return;
            }
            if (name.equals("upload")) {
                upload(exchange, request);
                return;
            }
            RawEndpoint raw = rawEndpoints.get(name);
            if (raw != null) {
                JSONObject reply = new JSONObject();
                int code;
                synchronized (store) {
                    code = raw.answer(request, reply);
                }
                send(exchange, code, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Endpoint endpoint = endpoints.get(name);
            JSONObject reply = new JSONObject();
            JSONObject status = new JSONObject();
            reply.put("status", status);
            if (endpoint == null) {
                status.put("code", 40400);
                status.put("message", "没有这个接口: " + name);
            } else {
                String session = request.get("terminal_user_session_key");
                request.user = session == null ? null : store.userOfSession(session);
                try {
                    Object data;
                    synchronized (store) {
                        data = endpoint.answer(request);
                    }
                    status.put("code", 20000);
                    status.put("message", "成功");
                    reply.put("data", data == null ? new JSONObject() : data);
                } catch (Failure failure) {
                    status.put("code", failure.code);
                    status.put("message", failure.getMessage());
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void upload(HttpExchange exchange, Request request) throws IOException {
        String token = request.get("token");
        String key = request.get("key");
        byte[] file = request.files.get("file");
        JSONObject reply = new JSONObject();
        int code;
        synchronized (store) {
            code = token != null && store.uploadTokens.containsKey(token) ? 200 : 401;
        }
        if (code != 200) {
            reply.put("error", "bad token");
        } else if (file == null) {
            code = 400;
            reply.put("error", "file missing");
        } else {
            if (key == null || key.isEmpty()) {
                // No key given: the file is named by its content, with the extension of its file name.
                key = sha1(file) + extension(request.fileNames.get("file"));
            }
            if (key.contains("/") || key.contains("..")) {
                code = 400;
                reply.put("error", "bad key");
            } else {
                Commons.saveFile(key, file);
                reply.put("key", key);
                reply.put("hash", key);
            }
        }
        send(exchange, code, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> params) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (name != null) {
                if (attribute(headers, "filename") != null) {
                    request.files.put(name, content);
                    request.fileNames.put(name, attribute(headers, "filename"));
                } else {
                    request.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) at = headers.indexOf(";" + name + "=\"");
        if (at < 0) return null;
        int from = at + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static String sha1(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(content)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Starts the server on 127.0.0.1:PORT with the seed data, until the process is stopped. */
    public static void main(String[] args) throws Exception {
        new StubServer(Store.seeded(), new File("target/stub-files")).start();
        System.out.println("stand-in server on http://127.0.0.1:" + PORT + API);
    }

    static String json(Object value) {
        return JSON.toJSONString(value);
    }
}
