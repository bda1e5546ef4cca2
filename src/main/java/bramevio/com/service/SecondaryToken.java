/*
 * Produces the "c2" value for the daily yazi request from the app context, a fixed string and the
 * request timestamp, returning Sd.render6's result unchanged.
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class SecondaryToken {
  private final DailyYaziRequest request;
  private final long timestamp;

  SecondaryToken(DailyYaziRequest request, long timestamp) {
    this.request = request;
    this.timestamp = timestamp;
  }

  @Override
  public String toString() {
    String result = Sd.render6(request.apiService.context, "xCvVmiiAd1", String.valueOf(timestamp));
    System.gc();
    return result;
  }
}
