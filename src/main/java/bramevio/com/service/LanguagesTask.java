/*
 * Keeps the cache key, policy and callback for one languages request. fetch enqueues the call with
 * no parameters or headers, and LanguagesCallback reads these fields back when the reply arrives.
 */
package bramevio.com.service;

class LanguagesTask implements ApiService.Completion {
    final ApiService service;
    final String cacheKey;
    final ApiService.CachePolicy policy;
    final ApiService.ListCallback callback;

    LanguagesTask(final ApiService service, final String cacheKey,
                  final ApiService.CachePolicy policy, final ApiService.ListCallback callback) {
        this.service = service;
        this.cacheKey = cacheKey;
        this.policy = policy;
        this.callback = callback;
    }

    @Override
    public void fetch() {
        long t = System.currentTimeMillis();
        ApiClient.getService().getLanguages().enqueue(new LanguagesCallback(this));
    }
}
