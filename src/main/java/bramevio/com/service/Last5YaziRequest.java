/*
 * Builds a signed last-5 yazi call. The current time, a signature and a second token, all derived
 * from that one time, are sent as extra parameters with the favourite yazar ids from the cache
 * database. Last5Callback handles the response.
 */
package bramevio.com.service;

import java.util.HashMap;

class Last5YaziRequest implements ApiService.Completion {
  public final String cacheKey;

  public final String key;

  public final ApiService.CachePolicy cachePolicy;

  public final String cacheGroup;

  public final ApiService.ListCallback callback;

  public final ApiService apiService;

  Last5YaziRequest(ApiService apiService, String key, String cacheKey, String cacheGroup,
      ApiService.CachePolicy cachePolicy, ApiService.ListCallback callback) {
    this.apiService = apiService;
    this.key = key;
    this.cacheKey = cacheKey;
    this.cacheGroup = cacheGroup;
    this.cachePolicy = cachePolicy;
    this.callback = callback;
  }

  @Override public void fetch() {
    // One timestamp feeds "t", "c" and "c2", so all three match; reading the clock separately for
    // each would make them differ.
    long milis = System.currentTimeMillis();
    HashMap<String, String> extras = new HashMap<>();
    extras.put("t", String.valueOf(milis));
    extras.put("c", new Last5Signature(this, milis).toString());
    extras.put("c2", new Last5SecondaryToken(this, milis).toString());

    ApiClient.getService()
        .getLast5Yazi(key, apiService.cacheDb.getFavYazarIdsString(), apiService.headers, extras)
        .enqueue(new Last5Callback(this));
  }
}
