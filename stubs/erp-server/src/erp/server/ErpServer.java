// Stand-in for the app's ERP back end (BuildConfig.BASE_URL), which can't be had: an in-memory HTTP server
// answering the Retrofit interfaces of net/api/*.kt from the seed data in stubs/erp-server/seed.json.
// The app reaches it through the JVM proxy settings http.proxyHost=127.0.0.1 / http.proxyPort=port(),
// so requests arrive in proxy form (absolute URI); routing uses the path only.
package erp.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ErpServer {

    /** Answers one route: the return value becomes HttpModel.result; throw ApiError for an error answer. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An error answer: HttpModel error {code, message}, or a bare HTTP status when status != 200. */
    public static class ApiError extends RuntimeException {
        final int status;
        final int code;

        public ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** Server error code the app treats as "logged in elsewhere" (HttpObserver.OFFLINE). */
    public static final int OFFLINE = 5005;

    static final Gson GSON = new GsonBuilder().create();

    private static class Route {
        final boolean secured;
        final Handler handler;

        Route(boolean secured, Handler handler) {
            this.secured = secured;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final File seedFile;
    private ErpState state;
    private HttpServer http;
    private ExecutorService executor;

    /** Seed from the system property erp.seed, else stubs/erp-server/seed.json under the working directory. */
    public ErpServer() {
        this(defaultSeed());
    }

    public ErpServer(File seedFile) {
        this.seedFile = seedFile;
        this.state = ErpState.load(seedFile);
        AuthApi.register(this);
        HomeApi.register(this);
        SelectorApi.register(this);
        PurchaseApi.register(this);
        CompanyApi.register(this);
        ProductApi.register(this);
        SaleApi.register(this);
        StockMoveApi.register(this);
        FundsApi.register(this);
        StockCountApi.register(this);
        ReportApi.register(this);
        DocumentApi.register(this);
        DeliveryApi.register(this);
    }

    private static File defaultSeed() {
        String path = System.getProperty("erp.seed");
        return new File(path != null ? path : "stubs/erp-server/seed.json").getAbsoluteFile();
    }

    // ---- route table ----

    /** A route that needs no token (login, version check). */
    public void open(String method, String path, Handler handler) {
        routes.put(key(method, path), new Route(false, handler));
    }

    /** A route that needs "Authorization: Bearer <token>" of a live session; Call.session() is set. */
    public void secured(String method, String path, Handler handler) {
        routes.put(key(method, path), new Route(true, handler));
    }

    private static String key(String method, String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        return method.toUpperCase(Locale.ROOT) + " " + p.toLowerCase(Locale.ROOT);
    }

    // ---- life cycle ----

    public synchronized ErpServer start() throws IOException {
        if (http != null) return this;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "erp-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        executor.shutdownNow();
        http = null;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    // ---- hooks for tests ----

    public ErpState state() {
        return state;
    }

    /** Reloads the seed and drops every session. */
    public synchronized void reset() {
        state = ErpState.load(seedFile);
    }

    /** CompanyVersion reported in tokens issued from now on (1001 standard, 1002 business/group). */
    public synchronized void setCompanyVersion(int version) {
        state.tenant().addProperty("companyVersion", version);
    }

    /** The distribution centre sends the goods of a posted apply-goods request (DeliveryApi.deliver); the delivery check's id. */
    public synchronized String deliver(String demandBillId) {
        return DeliveryApi.deliver(state, demandBillId);
    }

    /** Ends the user's sessions: their tokens get HTTP 401 from now on. */
    public synchronized void expireSessions(String userName) {
        state.sessions.values().removeIf(s -> s.user.equalsIgnoreCase(userName));
    }

    /** Marks the user's sessions offline: secured calls answer error code OFFLINE until a new login. */
    public synchronized void markOffline(String userName) {
        for (ErpState.Session s : state.sessions.values()) {
            if (s.user.equalsIgnoreCase(userName)) s.offline = true;
        }
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Map<String, Object> model = new LinkedHashMap<>();
        try {
            String path = ex.getRequestURI().getPath();
            Route route = routes.get(key(ex.getRequestMethod(), path));
            if (route == null) {
                System.err.println("erp-server: no route for " + ex.getRequestMethod() + " " + path);
                throw new ApiError(404, 0, "No route for " + path);
            }
            Object result;
            synchronized (this) {
                Call call = new Call(ex, state);
                if (route.secured) call.session = sessionOf(call);
                result = route.handler.handle(call);
            }
            model.put("result", result);
            model.put("success", true);
            model.put("unAuthorizedRequest", false);
        } catch (ApiError e) {
            status = e.status;
            model.put("success", false);
            model.put("error", error(e.code, e.getMessage()));
            model.put("unAuthorizedRequest", e.status == 401);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            model.put("success", false);
            model.put("error", error(0, String.valueOf(e)));
            model.put("unAuthorizedRequest", false);
        }
        model.put("__abp", true);
        byte[] out = GSON.toJson(model).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        return error;
    }

    private ErpState.Session sessionOf(Call call) {
        String token = call.bearer();
        ErpState.Session session = token == null ? null : state.sessions.get(token);
        if (session == null) throw new ApiError(401, 0, "Current user did not login to the application!");
        if (session.offline) throw Call.fail(OFFLINE, "您的账号已在其他设备登录，请重新登录");
        return session;
    }

    /** Starts the stand-in (optional argument: seed file) and prints its port. */
    public static void main(String[] args) throws IOException {
        ErpServer server = args.length > 0 ? new ErpServer(new File(args[0])) : new ErpServer();
        server.start();
        System.out.println("ERP stand-in on 127.0.0.1:" + server.port()
                + "  (app JVM: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + ")");
    }
}
