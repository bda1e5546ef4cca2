/*
 * Gson type token for a map from string keys to sets of strings, used when parsing the checked
 * news sources preference.
 */
package bramevio.com.service;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.HashSet;

class CheckedSourcesTypeToken extends TypeToken<HashMap<String, HashSet<String>>> {
  private final NewsRequest request;

  CheckedSourcesTypeToken(NewsRequest request) {
    this.request = request;
  }
}
