package bramevio.com.utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor for {@link okhttp3.OkHttpClient}, used for changing base URL in runtime.
 * The base URL is picked from the route map by the first matching path segment,
 * falling back to the "default" entry.
 */
public final class UrlRouteInterceptor implements Interceptor {
    private volatile String baseUrl;


    public void setBaseUrl(String url) {
        baseUrl = url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // The volatile field is read once so the whole request uses a single value.
        String url = baseUrl;
        String path = "";

        HashMap<String, String> map = AppConstants.AppState.nameById;
        boolean change = false;

        if (map != null && map.size() > 0) {
            Iterator<String> iterator = original.url().pathSegments().iterator();
            while (iterator.hasNext()) {
                String seg = iterator.next();
                if (map.containsKey(seg)) {
                    url = map.get(seg);
                    change = true;
                    break;
                }
            }

            if (!change && map.containsKey("default")) {
                url = map.get("default");
                change = true;
            }

            // With a non-empty map and no match, the request keeps its original URL even if a base
            // URL was set.
            if (!change) {
                url = null;
            }
        }


        final Request.Builder builder;
        builder = original.newBuilder();

        if (url != null) {


            // Rebuild the path from the segments after the API version segment
            for (int i = original.url().pathSegments().size() - 1; i >= 0; i--) {
                String seg = original.url().pathSegments().get(i);

                // Empty segments, such as one left by a trailing slash, add nothing to the rebuilt
                // path.
                if (seg.equals(""))
                    continue;
                // Matching is an exact test against "v.2.0", so the walk stops at the first
                // segment, counted from the end, that equals that text.
                if (seg.equals("v.2.0"))
                    break;

                // Segments are prepended with a trailing slash, e.g. [api, v.2.0, users, 5] gives
                // "users/5/", so the chosen base URL must end with "/".
                path = seg + "/" + path;
            }

            String query = original.url().encodedQuery();
            builder.url(url + path + (query != null ? "?" + query : ""));
        }

        // Both token headers are sent together or not at all.
        if (AppUtils.getTokenKey() != null && AppUtils.getTokenSecret() != null) {
            builder.header("q-app-token", AppUtils.getTokenKey());
            builder.header("q-app-secret", AppUtils.getTokenSecret());
        }

        return chain.proceed(builder.build());
    }
}
