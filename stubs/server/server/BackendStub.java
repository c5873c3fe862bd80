package server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's own backend (the server the app's string resource server_url points at,
 * http://127.0.0.1:8089/): serves the signature database files (answering If-Modified-Since with 304
 * when unchanged), hands out the profile and the signature URLs, judges the scanned apps by a rule on
 * their names, and stores scan reports and install referrers. JDK HTTP server, 127.0.0.1 only.
 * The profile's flow (0 standard, 1 ML scanner, 2 the second ML flow) is profile.json's, or the system
 * property backend.flow's, or what {@link #setFlow} chose.
 * Run alone with: mvn -q test-compile exec:java -Dexec.mainClass=server.BackendStub -Dexec.classpathScope=test
 */
public final class BackendStub {

    public static final int PORT = 8089;
    /** The salt the app's referrer hash is made with. */
    static final String REFERRER_SALT = "REFERRER_SALT_PLACEHOLDER";
    /** An app whose label or package name matches is judged dangerous. */
    static final Pattern DANGEROUS = Pattern.compile("(?i)(spy|stalk|fake|hack|crack)");
    static final File DATA = new File("stubs/server/server");

    private final HttpServer server;
    private final File signatures;
    private final String baseUrl;
    private final Moshi moshi = new Moshi.Builder().build();
    private final JsonAdapter<Map<String, Object>> json =
            moshi.adapter(Types.newParameterizedType(Map.class, String.class, Object.class));
    private final List<Map<String, Object>> reports = Collections.synchronizedList(new ArrayList<>());
    private final List<String[]> referrers = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> downloads = Collections.synchronizedMap(new HashMap<>());
    private volatile Integer flow = Integer.getInteger("backend.flow");

    private BackendStub(File signatures) throws IOException {
        this.signatures = signatures;
        server = bind();
        baseUrl = "http://127.0.0.1:" + PORT + "/";
        server.createContext("/api/initial_request", this::initialRequest);
        server.createContext("/api/get_signature/", this::signature);
        server.createContext("/api/scan_apps", this::scanApps);
        server.createContext("/api/scan_report", this::scanReport);
        server.createContext("/api/referrer", this::referrer);
        server.start();
    }

    /** Builds on one machine may run at once: waits up to a minute for the port to be free. */
    private static HttpServer bind() throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (java.net.BindException e) {
                if (attempt == 300) throw e;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    /** Serves the signature files of stubs/server/server/signatures. */
    public static BackendStub start() throws IOException {
        return start(new File(DATA, "signatures"));
    }

    /** Serves the signature files found in the given directory. */
    public static BackendStub start(File signatures) throws IOException {
        return new BackendStub(signatures);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Backend stub on 127.0.0.1:" + PORT);
    }

    /** The flow the profile gives the user from now on. */
    public void setFlow(int id) {
        flow = id;
    }

    /** The scan reports received, as parsed JSON. */
    public List<Map<String, Object>> reports() {
        return new ArrayList<>(reports);
    }

    /** The install referrers received, each {referrer, uuid}. */
    public List<String[]> referrers() {
        return new ArrayList<>(referrers);
    }

    /** How often a signature file was sent in full (not answered with 304). */
    public int downloads(String name) {
        return downloads.getOrDefault(name, 0);
    }

    private void initialRequest(HttpExchange exchange) throws IOException {
        if (query(exchange).get("uuid") == null) {
            send(exchange, 400, "{}");
            return;
        }
        String profile = new String(Files.readAllBytes(new File(DATA, "profile.json").toPath()), StandardCharsets.UTF_8).trim();
        if (flow != null) profile = profile.replaceFirst("\"flow\":\\{\"id\":\\d+}", "\"flow\":{\"id\":" + flow + "}");
        StringBuilder urls = new StringBuilder();
        String[] names = signatures.list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                if (urls.length() > 0) urls.append(',');
                urls.append("{\"url\":\"").append(baseUrl).append("api/get_signature/").append(name).append("\"}");
            }
        }
        send(exchange, 200, "{\"data\":{\"profile\":" + profile + ",\"signatures\":[" + urls + "]}}");
    }

    private void signature(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/get_signature/".length());
        File file = new File(signatures, name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, "");
            return;
        }
        long modified = file.lastModified() / 1000 * 1000;
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        exchange.getResponseHeaders().set("Last-Modified", http.format(new Date(modified)));
        String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        try {
            if (since != null && http.parse(since).getTime() >= modified) {
                exchange.sendResponseHeaders(304, -1);
                exchange.close();
                return;
            }
        } catch (java.text.ParseException e) {
            // An unreadable date is answered with the whole file.
        }
        downloads.merge(name, 1, Integer::sum);
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    private void scanApps(HttpExchange exchange) throws IOException {
        Map<String, Object> request = body(exchange);
        if (request == null || !(request.get("apps") instanceof List)) {
            send(exchange, 400, "{}");
            return;
        }
        List<Map<String, Object>> flagged = new ArrayList<>();
        for (Map<String, Object> app : (List<Map<String, Object>>) request.get("apps")) {
            String name = String.valueOf(app.get("name"));
            String packageName = String.valueOf(app.get("package_name"));
            Matcher matcher = DANGEROUS.matcher(name + " " + packageName);
            if (matcher.find()) {
                Map<String, Object> answer = new HashMap<>();
                answer.put("app_name", name);
                answer.put("package_name", packageName);
                answer.put("reason", "Name matches '" + matcher.group() + "'");
                flagged.add(answer);
            }
        }
        send(exchange, 200, json.toJson(Collections.singletonMap("apps", flagged)));
    }

    @SuppressWarnings("unchecked")
    private void scanReport(HttpExchange exchange) throws IOException {
        Map<String, Object> report = body(exchange);
        boolean valid = report != null && query(exchange).get("uuid") != null
                && report.get("app_count") instanceof Double && (Double) report.get("app_count") >= 0
                && report.get("ml_score") instanceof Double
                && (Double) report.get("ml_score") >= 0 && (Double) report.get("ml_score") <= 1
                && (report.get("app_list") == null || report.get("app_list") instanceof List);
        if (valid && report.get("app_list") != null) {
            for (Object entry : (List<Object>) report.get("app_list")) {
                valid &= entry instanceof Map && ((Map<String, Object>) entry).get("package_name") instanceof String;
            }
        }
        if (!valid) {
            send(exchange, 400, "{}");
            return;
        }
        report.put("uuid", query(exchange).get("uuid"));
        reports.add(report);
        send(exchange, 200, "{}");
    }

    private void referrer(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String uuid = query.get("uuid");
        if (uuid == null || query.get("referrer") == null || !md5(uuid + ":" + REFERRER_SALT).equals(query.get("hash"))) {
            send(exchange, 403, "{}");
            return;
        }
        referrers.add(new String[]{query.get("referrer"), uuid});
        send(exchange, 200, "{}");
    }

    private Map<String, Object> body(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        try {
            return json.fromJson(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> result = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
