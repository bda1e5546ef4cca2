/*
 * Holds one user history request. fetch stamps it with the current time and adds query parameters
 * t, c and c2, where c and c2 come from UserHistorySignature and UserHistoryRender built with that
 * same time. It then enqueues the call with the stored user id and the shared headers.
 * UserHistoryCallback reads the task's fields when the reply arrives.
 */
package bramevio.com.service;

import java.util.HashMap;

import bramevio.com.utils.AppUtils;

class UserHistoryTask implements ApiService.Completion {
    final ApiService service;
    final String tag;
    final String cacheKey;
    final ApiService.CachePolicy policy;
    final ApiService.ListCallback callback;

    UserHistoryTask(final ApiService service, final String tag, final String cacheKey,
                    final ApiService.CachePolicy policy, final ApiService.ListCallback callback) {
        this.service = service;
        this.tag = tag;
        this.cacheKey = cacheKey;
        this.policy = policy;
        this.callback = callback;
    }

    @Override
    public void fetch() {
        // One timestamp feeds all three parameters, so t, c and c2 describe the same moment.
        // Reading the clock again for each would let them differ.
        long t = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        params.put("t", String.valueOf(t));
        params.put("c", new UserHistorySignature(this, t).toString());
        params.put("c2", new UserHistoryRender(this, t).toString());
        ApiClient.getService().getUserHistory(AppUtils.getBramevioUserId(), service.headers, params).enqueue(new UserHistoryCallback(this));
    }
}
