/*
 * Callback for user-preference PUT responses that ignores both the error and the success outcome.
 * Pass it where an ObjectCallback is required but the result is not needed.
 */
package bramevio.com.utils;

import bramevio.com.service.ApiService;
import bramevio.com.service.objects.response.ServiceObjectPutUserPref;
import bramevio.com.service.objects.response.common.ServiceRootObjectSimple;

public class EmptyServiceCallback implements ApiService.ObjectCallback<ServiceRootObjectSimple<ServiceObjectPutUserPref>> {
    @Override
    public void onError(ServiceRootObjectSimple<ServiceObjectPutUserPref> serviceRootObjectSimple, Throwable th, String str) { // 错误回调
    }

    @Override
    public void onSuccess(ServiceRootObjectSimple<ServiceObjectPutUserPref> serviceRootObjectSimple, String str) { // 成功回调
    }
}
