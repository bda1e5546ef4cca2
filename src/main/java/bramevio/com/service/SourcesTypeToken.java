/*
 * Gson type token for a map from string keys to sets of strings, held with a NewsFetchTask.
 */
package bramevio.com.service;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.HashSet;

class SourcesTypeToken extends TypeToken<HashMap<String, HashSet<String>>> {
  private final NewsFetchTask request;

  SourcesTypeToken(NewsFetchTask request) {
    this.request = request;
  }
}
