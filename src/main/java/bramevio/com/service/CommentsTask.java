/*
 * Holds the inputs of one comments request. fetch sends the request through ApiClient with the
 * current gazete language and the service's shared headers. A CommentsCallback wrapped around this
 * task handles the reply and reads these fields back to cache or fall back.
 */
package bramevio.com.service;

import bramevio.com.utils.AppUtils;

class CommentsTask implements ApiService.Completion {
    final ApiService service;
    final String yaziId;
    final String cacheKey;
    final ApiService.CachePolicy policy;
    final ApiService.ListCallback callback;

    CommentsTask(final ApiService service, final String yaziId, final String cacheKey,
                 final ApiService.CachePolicy policy, final ApiService.ListCallback callback) {
        this.service = service;
        this.yaziId = yaziId;
        this.cacheKey = cacheKey;
        this.policy = policy;
        this.callback = callback;
    }

    @Override
    public void fetch() {
        long t = System.currentTimeMillis();
        // enqueue returns at once; the reply is handled later by CommentsCallback, not by this
        // method.
        ApiClient.getService().getComments(yaziId, AppUtils.getCurrentGazeteLanguage(), service.headers)
            .enqueue(new CommentsCallback(this));
    }
}
