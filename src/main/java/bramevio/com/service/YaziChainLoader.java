/*
 * Runs after a list has been saved. It reads rows back from the cache database by key, type and
 * params and hands them to YaziListHandler, which delivers them to the callback with the source.
 * The fallback list it holds is delivered instead when the read returns null. All fields are set
 * once in the constructor.
 */
package bramevio.com.service;

import java.util.List;
import java.util.Map;

import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectYazi;

class YaziChainLoader implements BramevioDbHelper.SaveCallback<ServiceObjectYazi> {
    final ApiService service;
    final String key;
    final String type;
    final Map params;
    final ApiService.ListCallback callback;
    final String source;
    final List fallback;

    YaziChainLoader(final ApiService service, final String key, final String type,
                    final Map params, final ApiService.ListCallback callback,
                    final String source, final List fallback) {
        this.service = service;
        this.key = key;
        this.type = type;
        this.params = params;
        this.callback = callback;
        this.source = source;
        this.fallback = fallback;
    }

    @Override
    public void onSaved(List<ServiceObjectYazi> saved) {
        service.cacheDb.queryListAsync(key, type, params, new YaziListHandler(this));
    }
}
