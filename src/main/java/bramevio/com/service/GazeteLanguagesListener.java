/*
 * Runs after the gazete response's language list has been saved, then caches and delivers that
 * same response's results under "getList".
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.objects.response.common.ServiceRootObject;

import bramevio.com.service.db.BramevioDbHelper;

import retrofit2.Response;

class GazeteLanguagesListener implements BramevioDbHelper.SaveCallback {

    Response response;
    GazeteListCallback callback;

    GazeteLanguagesListener(final GazeteListCallback callback, final Response response){
        this.callback = callback;
        this.response = response;
    }


    @Override
    public void onSaved(List languages) {
        // The saved list argument is ignored. Results come from the stored response, cast to the
        // raw ServiceRootObject, with null params and the fetch task's language, extra, policy and
        // callback.
        callback.fetchTask.apiService.cacheAndDeliver("getList", ((ServiceRootObject) response.body()).getData().getResults(), null, callback.fetchTask.language, callback.fetchTask.extra, callback.fetchTask.cachePolicy, callback.fetchTask.callback);
    }
}
