// Part of the ERP back-end stand-in (see ErpServer): the in-memory state, loaded from the seed file
// (stubs/erp-server/seed.json), plus the login sessions. Records stay Gson JsonObjects as the seed spells them.
package erp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ErpState {

    /** One login: the token handed out, whose it is, the store it works in. */
    public static class Session {
        public final String token;
        public final String user;
        public String storeId;
        public boolean offline;

        Session(String token, String user, String storeId) {
            this.token = token;
            this.user = user;
            this.storeId = storeId;
        }
    }

    public final JsonObject data;
    public final Map<String, Session> sessions = new LinkedHashMap<>();

    private ErpState(JsonObject data) {
        this.data = data;
    }

    static ErpState load(File seed) {
        try (Reader in = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            return new ErpState(JsonParser.parseReader(in).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("erp-server: can't read seed " + seed, e);
        }
    }

    public JsonObject tenant() {
        return data.getAsJsonObject("tenant");
    }

    /** A top-level array of the seed (created empty when absent, once: tests reach it beside the request threads), for adding records. */
    public synchronized JsonArray array(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** The records of a top-level array. */
    public List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(name)) out.add(e.getAsJsonObject());
        return out;
    }

    /** The first record of the array whose field equals value (ignoring case), or null. */
    public JsonObject find(String name, String field, String value) {
        if (value == null) return null;
        for (JsonObject o : list(name)) {
            if (value.equalsIgnoreCase(str(o, field))) return o;
        }
        return null;
    }

    public JsonObject user(String userName) {
        return find("users", "userName", userName);
    }

    public Session newSession(String user, String storeId) {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), user, storeId);
        sessions.put(s.token, s);
        return s;
    }

    /** The user's permission keys; "*" stands for every key of the seed's "permissions" list. */
    public List<String> permissions(JsonObject user) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : user.getAsJsonArray("permissions")) {
            if (e.getAsString().equals("*")) {
                for (JsonElement p : array("permissions")) out.add(p.getAsString());
            } else {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    // ---- field helpers for JsonObject records ----

    /** A field, name matched ignoring case; null when absent or JSON null. */
    public static JsonElement get(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null) {
            for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                if (f.getKey().equalsIgnoreCase(name)) e = f.getValue();
            }
        }
        return e == null || e.isJsonNull() ? null : e;
    }

    public static String str(JsonObject o, String name) {
        JsonElement e = get(o, name);
        return e == null ? null : e.getAsString();
    }

    public static boolean bool(JsonObject o, String name) {
        JsonElement e = get(o, name);
        return e != null && e.getAsBoolean();
    }

    public static double num(JsonObject o, String name) {
        JsonElement e = get(o, name);
        return e == null ? 0 : e.getAsDouble();
    }
}
