/*
 * Holds one article request. fetch stamps it with the current time and sends that time as query
 * parameter t. It puts c and c2 tokens built from the same time into the service's shared headers
 * map, then enqueues getYazi with the id and language. YaziDetailCallback later uses the params
 * field, not this local map, for caching.
 */
package bramevio.com.service;

import java.util.HashMap;

class YaziTask implements ApiService.Completion {
    final ApiService service;
    final String yaziId;
    final String lang;
    final HashMap params;
    final String cacheKey;
    final ApiService.CachePolicy policy;
    final ApiService.ListCallback callback;

    YaziTask(final ApiService service, final String yaziId, final String lang,
             final HashMap params, final String cacheKey,
             final ApiService.CachePolicy policy, final ApiService.ListCallback callback) {
        this.service = service;
        this.yaziId = yaziId;
        this.lang = lang;
        this.params = params;
        this.cacheKey = cacheKey;
        this.policy = policy;
        this.callback = callback;
    }

    @Override
    public void fetch() {
        // One timestamp feeds t, c and c2, so all three describe the same moment.
        long t = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        params.put("t", String.valueOf(t));
        // Unlike UserHistoryTask, the tokens are written into service.headers, the map other tasks
        // also send, not into the query map. The entries remain in that map after this call.
        service.headers.put("c", new YaziSignature(this, t).toString());
        service.headers.put("c2", new YaziRender(this, t).toString());
        ApiClient.getService().getYazi(yaziId, lang, service.headers, params).enqueue(new YaziDetailCallback(this));
    }
}
