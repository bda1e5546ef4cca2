/*
 * Receives the result of the CACHE_ONLY detail request that SaveYaziCallback sends after a save
 * succeeds; it keeps that callback and leaves both the success and error results unused.
 */
package bramevio.com.controllers.home.center;

import java.util.List;

import bramevio.com.service.ApiService;
import bramevio.com.service.objects.response.ServiceObjectYaziDetail;

class SaveDetailCallback implements ApiService.ListCallback<ServiceObjectYaziDetail> {
    final SaveYaziCallback saveYaziCallback;

    SaveDetailCallback(SaveYaziCallback saveYaziCallback) {
        this.saveYaziCallback = saveYaziCallback;
    }

    @Override
    public void onSuccess(List<ServiceObjectYaziDetail> list, String originRequest) {
    }

    @Override
    public void onError(List<ServiceObjectYaziDetail> list, Throwable e, String originRequest) {

    }
}
