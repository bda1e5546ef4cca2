/*
 * Builds an application/x-www-form-urlencoded OkHttp request body by appending UTF-8 URL-encoded
 * name=value pairs to one buffer. add calls can be chained, and build needs at least one add
 * before it.
 */
package bramevio.com.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class FormBodyBuilder {

  private static final MediaType FORM_MEDIA_TYPE =
          MediaType.parse("application/x-www-form-urlencoded");

  private final StringBuilder buffer = new StringBuilder();

  /**
   * URLEncoder turns spaces into '+' and reserved characters into %XX, so "a b&c" becomes
   * "a+b%26c".
   */
  public static String encode(String name) {
    try {
      return URLEncoder.encode(name, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException("Charset UTF-8 not found", e);
    }
  }

  /**
   * Pairs follow the map's iteration order, and an empty map makes build throw.
   */
  public static RequestBody fromMap(Map<String, String> map) {
    FormBodyBuilder builder = new FormBodyBuilder();
    for (Map.Entry<String, String> entry : map.entrySet()) {
      builder.add(entry.getKey(), entry.getValue());
    }
    return builder.build();
  }

  public FormBodyBuilder add(String name, String value) {
    // A separator goes only between pairs, so add("q","a b") then add("x","1") yields "q=a+b&x=1".
    if (buffer.length() > 0) {
      buffer.append('&');
    }
    buffer.append(encode(name)).append('=').append(encode(value));
    return this;
  }

  public RequestBody build() {
    if (buffer.length() == 0) {
      throw new IllegalStateException("Form encoded body must have at least one part.");
    }

    byte[] bytes = new byte[0];
    try {
      bytes = buffer.toString().getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      // ignore unreached
    }
    return RequestBody.create(FORM_MEDIA_TYPE, bytes);
  }
}
