/*
 * Stand-in for the app's API server (see README, "Stand-ins"). The real server cannot be had, so
 * this small HTTP server on 127.0.0.1 answers the app's calls (WServiceInterface) from state it
 * keeps: seeded from seed.json at each start, then changed by the requests.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The stand-in API server. The app's base URL is set to {@code http://127.0.0.1:<port>/}; it
 * then POSTs form-encoded requests to the paths of WServiceInterface and GETs its images here.
 *
 * <pre>
 * ApiServer server = ApiServer.start(0);   // any free port, fresh state from the seed
 * String base = "http://127.0.0.1:" + server.port() + "/";
 * ...
 * server.stop();
 * </pre>
 *
 * The seed is the file named by the system property {@code bramevio.stub.seed}, by default
 * {@code stubs/stubserver/seed.json} under the working directory.
 */
public final class ApiServer {

    public static final String PORT_PROPERTY = "bramevio.stub.port";
    public static final String SEED_PROPERTY = "bramevio.stub.seed";
    static final String DEFAULT_SEED = "stubs/stubserver/seed.json";
    static final int DEFAULT_PORT = 18080;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Endpoints endpoints;

    private ApiServer(HttpServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        this.endpoints = new Endpoints(store);
    }

    /** Binds 127.0.0.1:port (0: any free port), loads the seed and starts serving. */
    public static ApiServer start(int port) {
        try {
            Model.Seed seed = loadSeed();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-api-server");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(executor);
            String root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            ApiServer server = new ApiServer(http, executor, new Store(seed, root));
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub API server: cannot start on port " + port, e);
        }
    }

    private static Model.Seed loadSeed() throws IOException {
        File file = new File(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
        if (file.isFile()) {
            return Store.JSON.readValue(file, Model.Seed.class);
        }
        // Where the folder is also on the class path.
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed not found: " + file.getAbsolutePath());
            }
            return Store.JSON.readValue(in, Model.Seed.class);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Endpoints.Reply reply;
        try {
            Request request = new Request(exchange);
            synchronized (store) {
                reply = endpoints.dispatch(request);
            }
        } catch (Exception e) {
            reply = Endpoints.error(500, e.toString());
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            boolean head = exchange.getRequestMethod().equals("HEAD");
            exchange.sendResponseHeaders(reply.status, head ? -1 : reply.body.length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** Starts on the port of the system property bramevio.stub.port (default 18080) and runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stub API server on http://127.0.0.1:" + server.port() + "/");
        Thread.currentThread().join();
    }
}
