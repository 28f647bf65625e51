/*
 * Stand-in for the servers the app talks to (the scenic-guide API and file hosts, the order host,
 * the upload host, the feedback host, the hotel API, and any other host): one loopback HTTP server,
 * reached through the JVM proxy settings, so no URL in the app changes. Calls on the API hosts are
 * dispatched on their servCode and answered in the envelope the app's models read
 * (returnCode, returnMessage, params); other hosts are dispatched on their host name.
 * State is kept in memory (ServerState); seed content comes from the data files in server-data/.
 * https hosts come through CONNECT and TLS with the self-signed certificate of server-data/stubserver.p12,
 * which start() makes the JVM's trust store.
 */
package com.ixrozo.wda.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StubServer {

    public static final String SUCCESS = "MSG_00000F";
    public static final String LIST_END = "MSG_00010F";
    public static final String NO_DATA = "MSG_11009F";
    public static final String FAILED = "MSG_99999F";

    /** An API call: the params of a successful answer, or a {@link Fail}. */
    public interface Api {
        Object call(Req req) throws Fail;
    }

    /** A call on another host: the whole HTTP answer. */
    public interface Page {
        Raw serve(Req req) throws Exception;
    }

    private static final String STORE = "/server-data/stubserver.p12";
    private static final String STORE_PASSWORD = "stubserver";

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final ServerState state = new ServerState();
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Page> hosts = new java.util.concurrent.ConcurrentHashMap<>();
    /** The servCodes (or host and path, off the API) of the requests that came in plain http, not through TLS. */
    public final java.util.Set<String> plain = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final ServerSocket serverSocket;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private volatile boolean running = true;

    private StubServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        CoreApi.register(this);
        SocialApi.register(this);
        SearchApi.register(this);
        ContentApi.register(this);
        UnitApi.register(this);
        AccountApi.register(this);
        TrainApi.register(this);
        VoteApi.register(this);
        MeApi.register(this);
        TourApi.register(this);
        HomeApi.register(this);
        Thread acceptor = new Thread(this::acceptLoop, "stub-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts the server on a free loopback port and points the JVM's HTTP proxy at it. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        String port = String.valueOf(server.port());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
            System.setProperty(scheme + ".nonProxyHosts", "");
        }
        try {
            System.setProperty("javax.net.ssl.trustStore", new java.io.File(StubServer.class.getResource(STORE).toURI()).getPath());
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        return server;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        running = false;
        for (String scheme : new String[]{"http", "https"}) {
            System.clearProperty(scheme + ".proxyHost");
            System.clearProperty(scheme + ".proxyPort");
            System.clearProperty(scheme + ".nonProxyHosts");
        }
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    public void api(String servCode, Api api) {
        apis.put(servCode, api);
    }

    public Api api(String servCode) {
        return apis.get(servCode);
    }

    /** Holds back the answers to a servCode until the gate opens, as a slow server does. */
    public void hold(String servCode, java.util.concurrent.CountDownLatch gate) {
        Api api = apis.get(servCode);
        apis.put(servCode, req -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new Fail(String.valueOf(e));
            }
            return api.call(req);
        });
    }

    /** Serves a host, or one path of it when {@code host} is "host/path". */
    public void host(String host, Page page) {
        hosts.put(host, page);
    }

    public Page host(String host) {
        return hosts.get(host);
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket socket = serverSocket.accept();
                pool.execute(() -> handle(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            String[] parts = requestLine.split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            // An https request through the proxy: open the tunnel, then serve TLS inside it.
            if (parts[0].equals("CONNECT")) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket tls = (SSLSocket) tls().getSocketFactory().createSocket(s, null, s.getPort(), true);
                tls.setUseClientMode(false);
                handle(tls);
                return;
            }
            byte[] body = new byte[0];
            if (headers.containsKey("content-length")) {
                body = in.readNBytes(Integer.parseInt(headers.get("content-length")));
            }
            Req req = new Req(parts[0], URI.create(parts[1]), headers, body);
            Raw raw = dispatch(req);
            String head = "HTTP/1.1 " + raw.status + " " + (raw.status == 200 ? "OK" : "Error") + "\r\n"
                    + "Content-Type: " + raw.contentType + "\r\n"
                    + "Content-Length: " + raw.body.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(raw.body);
            out.flush();
        } catch (Exception ignored) {
        }
    }

    private static SSLContext tlsContext;

    /** The server side of TLS, with the key of the certificate that start() makes trusted. */
    private static synchronized SSLContext tls() throws Exception {
        if (tlsContext == null) {
            java.security.KeyStore store = java.security.KeyStore.getInstance("PKCS12");
            try (InputStream in = StubServer.class.getResourceAsStream(STORE)) {
                store.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, STORE_PASSWORD.toCharArray());
            tlsContext = SSLContext.getInstance("TLS");
            tlsContext.init(keys.getKeyManagers(), null, null);
        }
        return tlsContext;
    }

    Raw dispatch(Req req) {
        try {
            String servCode = req.param("servCode");
            if (!req.tls) {
                plain.add(servCode != null ? servCode : req.host + req.path);
            }
            if (req.host.endsWith(".example") && servCode != null) {
                Api api = apis.get(servCode);
                if (api == null) {
                    return envelope(FAILED, "unknown servCode " + servCode, null);
                }
                try {
                    return envelope(SUCCESS, "成功", api.call(req));
                } catch (Fail fail) {
                    return envelope(fail.code, fail.getMessage(), null);
                }
            }
            Page page = hosts.get(req.host + req.path);
            if (page == null) {
                page = hosts.get(req.host);
            }
            if (page == null) {
                return Raw.text(404, "text/plain", "no such page");
            }
            return page.serve(req);
        } catch (Exception e) {
            return Raw.text(500, "text/plain", String.valueOf(e));
        }
    }

    private static Raw envelope(String code, String message, Object params) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("returnCode", code);
        map.put("returnMessage", message);
        map.put("params", params);
        return Raw.text(200, "application/json;charset=utf-8", GSON.toJson(map));
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    /** One page of a list: NO_DATA when there is nothing at all, LIST_END past its end. */
    public static <T> List<T> page(List<T> all, Req req, int defaultCount) throws Fail {
        if (all.isEmpty()) {
            throw new Fail(NO_DATA, "暂无数据");
        }
        int pageNum = req.intParam("pageNum", 1);
        int pageCount = req.intParam("pageCount", defaultCount);
        int from = (pageNum - 1) * pageCount;
        if (pageNum < 1 || from >= all.size()) {
            throw new Fail(LIST_END, "没有更多数据了");
        }
        return all.subList(from, Math.min(all.size(), from + pageCount));
    }

    /** A failed call: the return code and message the app is sent. */
    public static class Fail extends Exception {
        public final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }

        public Fail(String message) {
            this(FAILED, message);
        }
    }

    /** A whole HTTP answer. */
    public static class Raw {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Raw text(int status, String contentType, String text) {
            return new Raw(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A request: host, path, the query and form parameters, headers and the raw body. */
    public static class Req {
        public final String method;
        public final String host;
        public final String path;
        /** Whether the request came through the TLS tunnel, whose request lines hold the path alone. */
        public final boolean tls;
        public final Map<String, String> headers;
        public final byte[] body;
        public final Map<String, String> params = new LinkedHashMap<>();

        Req(String method, URI uri, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.host = uri.getHost() != null ? uri.getHost() : String.valueOf(headers.get("host")).split(":")[0];
            this.path = uri.getRawPath();
            this.tls = uri.getHost() == null;
            this.headers = headers;
            this.body = body;
            parseForm(uri.getRawQuery());
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String form) {
            if (form == null) {
                return;
            }
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(key), decode(value));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        public String param(String key) {
            return params.get(key);
        }

        public int intParam(String key, int fallback) {
            try {
                return Integer.parseInt(params.get(key).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }
}
