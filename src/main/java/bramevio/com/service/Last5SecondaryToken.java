/*
 * Produces the "c2" value for the last-5 yazi request from the app context, a fixed string and the
 * request timestamp, returning Sd.render7's result unchanged.
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class Last5SecondaryToken {
  private final Last5YaziRequest request;
  private final long timestamp;

  Last5SecondaryToken(Last5YaziRequest request, long timestamp) {
    this.request = request;
    this.timestamp = timestamp;
  }

  @Override public String toString() {
    String result =
        Sd.render7(request.apiService.context, "q8hZBCjU0i", String.valueOf(timestamp));
    System.gc();
    return result;
  }
}
