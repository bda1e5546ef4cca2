/*
 * Receives the cached list for a CacheOnlyQueryTask and either delivers it or starts that task's
 * network fetch.
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.db.BramevioDbHelper;

class CacheResultListener implements BramevioDbHelper.ListCallback{

    CacheOnlyQueryTask cacheOnlyQueryTask;

    CacheResultListener(final CacheOnlyQueryTask cacheOnlyQueryTask){
        this.cacheOnlyQueryTask = cacheOnlyQueryTask;
    }


    @Override
    public void onLoaded(List result) {
        // Null and empty results both count as a cache miss, so an empty cached list still
        // triggers networkFetch.fetch().
        if(result != null && result.size()>0){
            cacheOnlyQueryTask.apiService.deliverList(cacheOnlyQueryTask.callback, result, cacheOnlyQueryTask.requestName);
        }else{
            cacheOnlyQueryTask.networkFetch.fetch();
        }
    }
}
