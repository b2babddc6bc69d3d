// Part of the ERP back-end stand-in (see ErpServer): one request as a handler sees it, with the helpers every
// endpoint shares: query parameters, the JSON body, the bearer token and error answers.
package erp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Call {
    public final String method;
    public final String path;
    public final ErpState state;
    /** Query parameters; names are matched ignoring case, as the back end's model binding does. */
    public final Map<String, String> query = new LinkedHashMap<>();
    private final HttpExchange exchange;
    private final JsonElement body;
    /** The caller's session on secured routes, else null. */
    ErpState.Session session;

    Call(HttpExchange exchange, ErpState state) throws IOException {
        this.exchange = exchange;
        this.state = state;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        String text = read(exchange.getRequestBody());
        this.body = text.trim().isEmpty() ? null : JsonParser.parseString(text);
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public ErpState.Session session() {
        return session;
    }

    /** The logged-in user's seed record (secured routes). */
    public JsonObject user() {
        return state.user(session.user);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The token of "Authorization: Bearer <token>", or null. */
    public String bearer() {
        String auth = header("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        String token = auth.substring(7).trim();
        return token.isEmpty() ? null : token;
    }

    /** The whole body (null when none was sent). */
    public JsonElement body() {
        return body;
    }

    /** A body field, name matched ignoring case; null when absent or JSON null. */
    public JsonElement field(String name) {
        return body != null && body.isJsonObject() ? ErpState.get(body.getAsJsonObject(), name) : null;
    }

    /** A parameter from the query string or else the body, as text; null when absent. */
    public String param(String name) {
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        JsonElement e = field(name);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A parameter that must be present and not blank, else an error answer naming it. */
    public String required(String name, String message) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) throw fail(0, message);
        return v;
    }

    /** An HttpModel error answer (HTTP 200, success=false); use as {@code throw Call.fail(...)}. */
    public static ErpServer.ApiError fail(int code, String message) {
        return new ErpServer.ApiError(200, code, message);
    }
}
