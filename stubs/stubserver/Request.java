/*
 * Stand-in for the app's API server (see README, "Stand-ins"): one request as the stand-in reads
 * it, its query string and form body merged.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * The fields of a request. The app may send a field twice (Retrofit sends every map it is given,
 * and the app's shared field map can hold a stale "c2" next to a fresh one); as a form-reading
 * server does, the last value wins.
 */
final class Request {

    final String method;
    /** The endpoint, e.g. "getNews" or "account/login": the path without "/", "v.2.0/" and a trailing "/". */
    final String endpoint;
    final String path;
    private final Map<String, String> fields = new HashMap<>();
    private final HttpExchange exchange;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getRawPath();
        String e = path.startsWith("/") ? path.substring(1) : path;
        if (e.startsWith("v.2.0/")) {
            e = e.substring("v.2.0/".length());
        }
        while (e.endsWith("/")) {
            e = e.substring(0, e.length() - 1);
        }
        this.endpoint = e;
        parse(exchange.getRequestURI().getRawQuery());
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void parse(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            fields.put(name, value);
        }
    }

    /** URL-decodes; text that is not validly encoded (the reader page's query) is kept as it is. */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    /** The field's last value, or null. */
    String get(String name) {
        return fields.get(name);
    }

    /** The field's last value, or def when it is absent or empty. */
    String get(String name, String def) {
        String v = get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    boolean has(String name) {
        String v = get(name);
        return v != null && !v.isEmpty();
    }

    /** The field as a number, def when absent or not a number ("null" included). */
    long getLong(String name, long def) {
        try {
            return Long.parseLong(get(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int getInt(String name, int def) {
        return (int) getLong(name, def);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }
}
