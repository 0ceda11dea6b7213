// Stand-in for the app's HTTPS APIs (case sign-up, shelters, photo feed, wellness, push tokens,
// helpdesk), which can't be reached here: one JDK-only server doing their work on this machine.
// The app's fixed host names reach it through a hosts file and a trust store (see README.md).
// Run beside the app: java stubs/server/standin/StandInServer.java [--port=443]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** The token MepsApiHelper sends as "Basic <token>". */
    static final String MEPS_TOKEN = System.getProperty("standin.mepsToken", "YOUR_API_TOKEN");

    private final Path data;
    /** What was posted, by kind: cases, requests, submissions, tokens. */
    private final Map<String, List<String>> stored = new LinkedHashMap<>();
    private int nextCase = 1000;

    private StandInServer(Path data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        int port = 443;
        for (String arg : args) if (arg.startsWith("--port=")) port = Integer.parseInt(arg.substring(7));
        Path base = Paths.get("stubs/server");
        start(base.resolve("standin.p12").toString(), base.resolve("data").toString(), port);
        System.out.println("StandInServer: listening on 127.0.0.1:" + port);
    }

    /**
     * Starts the server once per JVM (the flag is a system property, shared by every class loader);
     * a port already taken means another stand-in serves it.
     */
    public static synchronized void ensureStarted() {
        if (System.getProperty("standin.started") != null) return;
        try {
            start(System.getProperty("standin.keystore"), System.getProperty("standin.data"), Integer.getInteger("standin.port", 443));
        } catch (BindException e) {
            System.out.println("StandInServer: port taken, using the server already there");
        } catch (Exception e) {
            throw new IllegalStateException("StandInServer: can't start", e);
        }
        System.setProperty("standin.started", "true");
    }

    private static void start(String keystore, String data, int port) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        // The default provider: a second TLS provider in the same JVM breaks handshakes.
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        StandInServer handler = new StandInServer(Paths.get(data));
        server.createContext("/", handler::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("StandInServer: " + method + " https://" + host + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
        try {
            route(exchange, method, host, path, body);
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"error\":\"" + e + "\"}");
        }
    }

    private void route(HttpExchange exchange, String method, String host, String path, String body) throws IOException {
        Matcher erv = Pattern.compile("/v1\\.5/ervs/(\\d+)/resources/?").matcher(path);
        if (path.startsWith("/__stored/") && method.equals("GET")) {
            send(exchange, 200, stored(path.substring("/__stored/".length())));
        } else if (host.equals("service.example") && path.equals("/api/case/create") && method.equals("POST")) {
            createCase(exchange, body);
        } else if (host.equals("service.example") && path.equals("/api/v2/requests.json") && method.equals("POST")) {
            store(exchange, "requests", body, Json.isObject(body, "request"));
        } else if (host.equals("api.shelters.example") && path.matches("/v1\\.5/poi/?") && method.equals("GET")) {
            send(exchange, 200, read("shelters.json"));
        } else if (host.equals("api.shelters.example") && erv.matches() && method.equals("GET")) {
            String resources = Json.member(read("erv-resources.json"), erv.group(1));
            send(exchange, resources == null ? 404 : 200, resources == null ? "{\"error\":\"no such ERV\"}" : resources);
        } else if (host.equals("feed-api.example") && path.matches("/v1\\.5/instagram/1/feed/?") && method.equals("GET")) {
            feed(exchange);
        } else if (path.matches("/img/[0-9a-f]{6}\\.png")) {
            image(exchange, path.substring(5, 11));
        } else if (host.equals("wellness-service.example") && path.equals("/api/military_affiliations") && method.equals("GET")) {
            send(exchange, 200, read("affiliations.json"));
        } else if (host.equals("wellness-service.example") && path.equals("/api/wellness_submissions") && method.equals("POST")) {
            submission(exchange, body);
        } else if (host.equals("content-api.example") && path.equals("/latest/push/token") && method.equals("POST")) {
            store(exchange, "tokens", body, !isBlank(Json.string(body, "token")) && !isBlank(Json.string(body, "appId")));
        } else {
            send(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    /** A case needs the MEPS token and a JSON object with the member's name; it gets a new CaseId. */
    private void createCase(HttpExchange exchange, String body) throws IOException {
        if (!("Basic " + MEPS_TOKEN).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, "{\"error\":\"unauthorised\"}");
            return;
        }
        if (isBlank(Json.string(body, "PrimaryFirstName")) || isBlank(Json.string(body, "PrimaryLastName"))) {
            send(exchange, 400, "{\"error\":\"a case needs PrimaryFirstName and PrimaryLastName\"}");
            return;
        }
        String id;
        synchronized (stored) {
            id = "CASE-" + nextCase++;
            stored.computeIfAbsent("cases", k -> new ArrayList<>()).add("{\"CaseId\":\"" + id + "\",\"case\":" + body + "}");
        }
        send(exchange, 201, "{\"CaseId\":\"" + id + "\"}");
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** A ZIP of five digits and one or more known affiliation ids. */
    private void submission(HttpExchange exchange, String body) throws IOException {
        String zip = Json.string(body, "zipcode");
        List<String> ids = Json.numbers(body, "military_affiliations");
        List<String> known = Json.numbersOf(read("affiliations.json"), "id");
        if (zip == null || !zip.matches("\\d{5}")) {
            send(exchange, 422, "{\"error\":\"zipcode must be five digits\"}");
        } else if (ids.isEmpty() || !known.containsAll(ids)) {
            send(exchange, 422, "{\"error\":\"unknown military affiliation\"}");
        } else {
            store(exchange, "submissions", body, true);
        }
    }

    private void store(HttpExchange exchange, String kind, String body, boolean valid) throws IOException {
        if (!valid) {
            send(exchange, 400, "{\"error\":\"malformed " + kind + "\"}");
            return;
        }
        int id;
        synchronized (stored) {
            List<String> list = stored.computeIfAbsent(kind, k -> new ArrayList<>());
            list.add(body);
            id = list.size();
        }
        send(exchange, 201, "{\"id\":" + id + "}");
    }

    private String stored(String kind) {
        synchronized (stored) {
            return "[" + String.join(",", stored.getOrDefault(kind, new ArrayList<>())) + "]";
        }
    }

    /** The feed, paged by "Range: indices=lo-hi" and answered with "Content-Range: indices lo-hi/total". */
    private void feed(HttpExchange exchange) throws IOException {
        List<String> items = Json.elements(read("feed.json"));
        int lo = 0, hi = items.size() - 1;
        Matcher range = Pattern.compile("indices=(\\d+)-(\\d+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
        if (range.matches()) {
            lo = Integer.parseInt(range.group(1));
            hi = Math.min(Integer.parseInt(range.group(2)), items.size() - 1);
        }
        if (lo > hi) {
            // Nothing to send (an empty feed, or a page past its end), so no Content-Range.
            send(exchange, 200, "[]");
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "indices " + lo + "-" + hi + "/" + items.size());
        send(exchange, 206, "[" + String.join(",", items.subList(lo, hi + 1)) + "]");
    }

    /** A small PNG of one colour (the file name's RGB). */
    private static void image(HttpExchange exchange, String rgb) throws IOException {
        int size = 32;
        byte[] row = new byte[1 + size * 3];
        for (int x = 0; x < size; x++) {
            for (int c = 0; c < 3; c++) row[1 + x * 3 + c] = (byte) Integer.parseInt(rgb.substring(c * 2, c * 2 + 2), 16);
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) raw.write(row);
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[65536];
        byte[] compressed = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", compressed);
        chunk(png, "IEND", new byte[0]);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png.toByteArray());
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A data file, from the folder that the JVM-wide "standin.data" names now (else the one given at start). */
    private String read(String file) {
        try {
            return new String(Files.readAllBytes(Paths.get(System.getProperty("standin.data", data.toString())).resolve(file)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Just enough JSON reading for the checks above (the server uses the JDK alone). */
    static final class Json {

        /** Whether the text is a JSON object with that member. */
        static boolean isObject(String json, String member) {
            return json.trim().startsWith("{") && json.contains("\"" + member + "\"");
        }

        static String string(String json, String member) {
            Matcher m = Pattern.compile("\"" + Pattern.quote(member) + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
            return m.find() ? m.group(1) : null;
        }

        static List<String> numbers(String json, String member) {
            List<String> numbers = new ArrayList<>();
            Matcher m = Pattern.compile("\"" + Pattern.quote(member) + "\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(json);
            if (m.find()) for (String n : m.group(1).split(",")) if (n.trim().matches("-?\\d+")) numbers.add(n.trim());
            return numbers;
        }

        static List<String> numbersOf(String json, String member) {
            List<String> numbers = new ArrayList<>();
            Matcher m = Pattern.compile("\"" + Pattern.quote(member) + "\"\\s*:\\s*(-?\\d+)").matcher(json);
            while (m.find()) numbers.add(m.group(1));
            return numbers;
        }

        /** The top-level elements of a JSON array, as text. */
        static List<String> elements(String array) {
            List<String> elements = new ArrayList<>();
            int depth = 0, start = -1;
            boolean inString = false;
            for (int i = 0; i < array.length(); i++) {
                char c = array.charAt(i);
                if (inString) {
                    if (c == '\\') i++;
                    else if (c == '"') inString = false;
                    continue;
                }
                if (c == '"') inString = true;
                else if (c == '{' || c == '[') {
                    if (depth == 1 && c == '{') start = i;
                    depth++;
                } else if (c == '}' || c == ']') {
                    depth--;
                    if (depth == 1 && c == '}') elements.add(array.substring(start, i + 1));
                }
            }
            return elements;
        }

        /** The value of a top-level member of an object whose values are arrays, or null. */
        static String member(String object, String name) {
            int at = object.indexOf("\"" + name + "\"");
            if (at < 0) return null;
            int open = object.indexOf('[', at);
            int depth = 0;
            for (int i = open; i < object.length(); i++) {
                if (object.charAt(i) == '[') depth++;
                else if (object.charAt(i) == ']' && --depth == 0) return object.substring(open, i + 1);
            }
            return null;
        }
    }
}
