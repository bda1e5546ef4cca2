/*
 * Builds and sends the getThemAll call, narrowed by optional gazete, yazar and category filters,
 * and passes the response to ThemAllResponseCallback. Paging and device info are added only in
 * some cases. The time goes in the extra parameters, but the signature and second token are
 * written into the ApiService's shared header map. There they stay, for any later call that sends
 * those headers, until the next fetch replaces them.
 */
package bramevio.com.service;

import java.util.HashMap;

import bramevio.com.service.objects.response.ServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.utils.AppUtils;

class ThemAllRequest implements ApiService.Completion {
  final String key;
  final ApiService.ListCallback callback;
  final ServiceObjectGazete gazeteFilter;
  final ServiceObjectYazar yazarFilter;
  final ServiceObjectCategory categoryFilter;
  final String extra;
  final boolean useDeviceInfo;
  final HashMap extraParams;
  final ApiService apiService;
  // The names the response handlers read them by: the service, the language the results are
  // cached under, the filters they are read back by, and the source delivered with them.
  final ApiService service;
  final String tag;
  final HashMap params;
  final String source;

  ThemAllRequest(ApiService apiService, ServiceObjectGazete gazeteFilter, boolean useDeviceInfo,
      ServiceObjectYazar yazarFilter, ServiceObjectCategory categoryFilter, String extra,
      HashMap extraParams, ApiService.ListCallback callback, String key) {
    this.apiService = apiService;
    this.gazeteFilter = gazeteFilter;
    this.useDeviceInfo = useDeviceInfo;
    this.yazarFilter = yazarFilter;
    this.categoryFilter = categoryFilter;
    this.extra = extra;
    this.extraParams = extraParams;
    this.callback = callback;
    this.key = key;
    // Each alias holds the same reference as its counterpart: service is apiService, tag is extra,
    // params is extraParams and source is key.
    this.service = apiService;
    this.tag = extra;
    this.params = extraParams;
    this.source = key;
  }

  @Override public void fetch() {
    String page = null, pageSize = null;
    // Paging is sent only when there is no gazete filter or the gazete's ID is 0, as page "1" of
    // size "50"; any other gazete sends null for both.
    if(gazeteFilter == null || gazeteFilter.getID() == 0){
      page = "1";
      pageSize = "50";
    }

    String deviceInfo = null;

    if(useDeviceInfo){
      // Device info JSON is built only when asked for; otherwise null is passed.
      deviceInfo = AppUtils.buildDeviceInfoJson();
    }

    long milis = System.currentTimeMillis();

    HashMap<String,String> extras = new HashMap<>();
    extras.put("t",String.valueOf(milis));

    // Both tokens use the same milis as "t", but go into the headers here rather than the extras
    // map.
    apiService.headers.put("c",new ThemAllSignature(this,milis).toString());
    apiService.headers.put("c2",new ThemAllRender(this,milis).toString());

    WServiceInterface client = ApiClient.getService();
    // A missing filter sends a null id rather than "0".
    client.getThemAll(gazeteFilter == null ? null : String.valueOf(gazeteFilter.getID()),
            yazarFilter == null ? null : String.valueOf(yazarFilter.getID()),
            categoryFilter == null ? null : String.valueOf(categoryFilter.getID()),
            extra, page, pageSize, apiService.headers, deviceInfo, extras)
            .enqueue(new ThemAllResponseCallback(this));
  }
}
