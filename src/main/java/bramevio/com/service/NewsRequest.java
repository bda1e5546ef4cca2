/*
 * Turns news query settings into a signed getNews call when the database helper calls onDone.
 * onDone first settles the source ids: with no source filter, checked sources stored as JSON per
 * gazete language may replace them, and the result is also written to extraParams as "sid". It
 * then adds the time, signature and second token and hands the response to NewsCallback.
 */
package bramevio.com.service;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.HashSet;

import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.utils.AppUtils;

class NewsRequest implements BramevioDbHelper.DoneCallback {
  public final ApiService.ListCallback callback;
  final ApiService apiService;
  final String sourceIds;
  final String sourceFilter;
  final boolean useCheckedSources;
  /**
   * Raw map shared with NewsCallback's cache calls; onDone adds "sid" to it, so it must be
   * non-null whenever ids get set there.
   */
  final HashMap extraParams;
  final String gazeteId;
  final String yazarId;
  final String categoryId;
  final String sortKey;
  final int page;
  final String cacheName;
  public final String cacheGroup;
  public final ApiService.CachePolicy cachePolicy;

  NewsRequest(ApiService apiService, String sourceIds, String sourceFilter,
      boolean useCheckedSources, HashMap extraParams, String gazeteId, String yazarId,
      String categoryId, String sortKey, int page, String cacheName, String cacheGroup,
      ApiService.CachePolicy cachePolicy, ApiService.ListCallback callback) {
    this.apiService = apiService;
    this.sourceIds = sourceIds;
    this.sourceFilter = sourceFilter;
    this.useCheckedSources = useCheckedSources;
    this.extraParams = extraParams;
    this.gazeteId = gazeteId;
    this.yazarId = yazarId;
    this.categoryId = categoryId;
    this.sortKey = sortKey;
    this.page = page;
    this.cacheName = cacheName;
    this.cacheGroup = cacheGroup;
    this.cachePolicy = cachePolicy;
    this.callback = callback;
  }

  @Override public void onDone() {
    // Local copies keep the fields at the caller's values, so the ids chosen below never replace
    // them.
    String sourceIds = this.sourceIds;
    String sourceFilter = this.sourceFilter;

    if (sourceFilter == null || sourceFilter.equals("")) {

      if (useCheckedSources) {
        // The preference holds JSON mapping a language to a set of source ids; an empty preference
        // means no checked sources and sends "-1".
        String checks = AppUtils.getStringPref("checkedNewsSources", "");

        if (!checks.equals("")) {
          Gson gson = new Gson();
          HashSet<String> checkedSourceIds = new HashSet<>();

          try {
            HashMap<String, HashSet<String>> allCheckedSourceIds =
                gson.fromJson(checks, new CheckedSourcesTypeToken(this).getType());

            // Only the set for the current gazete language counts; a missing language, unreadable
            // JSON or a null map all end with an empty set.
            checkedSourceIds = allCheckedSourceIds.get(AppUtils.getCurrentGazeteLanguage());

            if (checkedSourceIds == null) {
              checkedSourceIds = new HashSet<>();
            }
          } catch (Exception exc) {
          }

          StringBuilder sb = new StringBuilder();

          for (String sourceId : checkedSourceIds) {
            sb.append(sourceId);
            sb.append(",");
          }

          // Ids are joined with commas and the trailing comma dropped: {"3", "7"} gives "3,7,"
          // then "3,7", in no fixed HashSet order. An empty set gives "-1".
          String strCheckedSourceIds = sb.toString();

          if (strCheckedSourceIds.length() > 0) {
            sourceIds = strCheckedSourceIds.substring(0, strCheckedSourceIds.length() - 1);
          } else {
            sourceIds = "-1";
          }
        } else {
          sourceIds = "-1";
        }
      }

      // A non-empty source filter skips this whole block, so no "sid" is added and sourceIds go to
      // getNews as given.
      if (sourceIds != null && !sourceIds.equals("")) {
        extraParams.put("sid", sourceIds);
      }
    }

    // A positive value turns the hot flag on and is also sent as its own argument; zero or below
    // turns the flag off.
    int currentHot = AppUtils.getCurrentHot();

    long milis = System.currentTimeMillis();
    HashMap<String, String> extras = new HashMap<>();
    extras.put("t", String.valueOf(milis));
    extras.put("c", new NewsSignature(this, milis).toString());
    extras.put("c2", new NewsSecondaryToken(this, milis).toString());

    WServiceInterface client = ApiClient.getService();
    client.getNews(gazeteId, yazarId, categoryId, sourceIds, sortKey, sourceFilter, page,
        currentHot > 0, currentHot, apiService.headers, extras).enqueue(new NewsCallback(this));
  }
}
