/*
 * Decides, once a database step reports done, whether a list request is answered from the local
 * cache or from the network. Under CACHE_ONLY it queries the cache and hands the result to
 * CacheResultListener, which reads this task's fields and calls networkFetch when nothing is
 * cached. Any other policy goes straight to networkFetch.
 */
package bramevio.com.service;

import java.util.Map;

import bramevio.com.service.db.BramevioDbHelper;

class CacheOnlyQueryTask implements BramevioDbHelper.DoneCallback {

    ApiService apiService;
    ApiService.CachePolicy cachePolicy;
    String language, extra, requestName;
    Map params;
    ApiService.ListCallback callback;
    ApiService.Completion networkFetch;

    CacheOnlyQueryTask(final ApiService apiService, final ApiService.CachePolicy cachePolicy, final String language, final String extra, final Map params, final ApiService.ListCallback callback, final String requestName, final ApiService.Completion networkFetch){
        this.apiService = apiService;
        this.cachePolicy = cachePolicy;
        this.language = language;
        this.extra = extra;
        this.params = params;
        this.callback = callback;
        this.requestName = requestName;
        this.networkFetch = networkFetch;
    }


    @Override
    public void onDone() {
        if(cachePolicy == ApiService.CachePolicy.CACHE_ONLY){
            apiService.cacheDb.queryListAsync(language, extra, params, new CacheResultListener(this));
        }else{
            networkFetch.fetch();
        }
    }




}
