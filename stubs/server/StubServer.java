// Stand-in for the app's PHP/MySQL backend, for running and testing the app here (not the real server).
// An HTTPS server on the JDK's com.sun.net.httpserver over an SQLite database (sqlite-jdbc) built at start
// from schema.sql and seed.sql beside this file. It routes on the last path segment alone, because the app
// names one backend under several host names; every answer is computed from its own tables.
// Usage: java -cp <stub-server classes>:<gson>:<sqlite-jdbc> StubServer <stubs dir> <keystore> <storepass> [port]
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One request: its method and its JSON body (an empty object for a GET or a body that is no object). */
    public static class Call {
        public final String method;
        public final JsonObject body;

        Call(String method, JsonObject body) {
            this.method = method;
            this.body = body;
        }

        /** The body's value for key as a String, or null when the key is absent or JSON null. */
        public String s(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    public interface Route {
        /** Returns what is sent back as JSON: a Map (object) or a List (array). */
        Object answer(Call call) throws Exception;
    }

    static final Map<String, Route> ROUTES = new HashMap<>();
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static Connection db;

    public static void main(String[] args) throws Exception {
        String stubsDir = args[0];
        int port = args.length > 3 ? Integer.parseInt(args[3]) : 443;
        db = DriverManager.getConnection("jdbc:sqlite::memory:");
        runScript(Paths.get(stubsDir, "server", "schema.sql").toString());
        runScript(Paths.get(stubsDir, "server", "seed.sql").toString());
        UserRoutes.register(ROUTES);
        RecordRoutes.register(ROUTES);
        OjtRoutes.register(ROUTES);
        TrainingRoutes.register(ROUTES);

        char[] pass = args[2].toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(args[1])) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.start();
        System.out.println("stub backend listening on 127.0.0.1:" + port);
    }

    static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonObject body = new JsonObject();
            if (text.startsWith("{")) {
                body = JsonParser.parseString(text).getAsJsonObject();
            }
            Route route = ROUTES.get(name);
            if (route == null) {
                send(ex, 404, "{\"status\":2,\"message\":\"No such page: " + name + "\"}");
                return;
            }
            send(ex, 200, GSON.toJson(route.answer(new Call(ex.getRequestMethod(), body))));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, GSON.toJson(status(2, "Server error: " + e)));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String json) throws Exception {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void runScript(String file) throws Exception {
        String sql = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        try (Statement st = db.createStatement()) {
            for (String part : sql.split(";\\s*(\\r?\\n|$)")) {
                if (!part.trim().isEmpty()) st.execute(part);
            }
        }
    }

    /** Runs a SELECT with its values as parameters; each row maps column label to value, in column order. */
    public static List<Map<String, Object>> rows(String sql, Object... params) throws Exception {
        try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            List<Map<String, Object>> out = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) row.put(md.getColumnLabel(i), rs.getObject(i));
                out.add(row);
            }
            return out;
        }
    }

    /** Runs an INSERT, UPDATE or DELETE with its values as parameters; returns the count of rows changed. */
    public static int update(String sql, Object... params) throws Exception {
        try (PreparedStatement ps = prepare(sql, params)) {
            return ps.executeUpdate();
        }
    }

    static PreparedStatement prepare(String sql, Object... params) throws Exception {
        PreparedStatement ps = db.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
        return ps;
    }

    /** The {"server_response": [...]} object that most callers parse. */
    public static Map<String, Object> sr(List<Map<String, Object>> rows) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("server_response", rows);
        return m;
    }

    /** The {status, message} object that the writing callers parse. */
    public static Map<String, Object> status(int status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        return m;
    }
}
