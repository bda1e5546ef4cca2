/*
 * Produces the "c2" value for the news request from the app context, a fixed string and the
 * request timestamp, returning Sd.render8's result unchanged.
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class NewsSecondaryToken {
  private final NewsRequest request;
  private final long timestamp;

  NewsSecondaryToken(NewsRequest request, long timestamp) {
    this.request = request;
    this.timestamp = timestamp;
  }

  @Override public String toString() {
    String result = Sd.render8(request.apiService.context, "xDKZoIkbSx", String.valueOf(timestamp));
    System.gc();
    return result;
  }
}
