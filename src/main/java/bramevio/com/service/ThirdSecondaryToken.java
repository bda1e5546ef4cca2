/*
 * Produces the "c2" value for a NewsFetchTask from the app context, a fixed string and the task's
 * timestamp, returning Sd.render9's result unchanged.
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class ThirdSecondaryToken {
  private final NewsFetchTask request;
  private final long timestamp;

  ThirdSecondaryToken(NewsFetchTask request, long timestamp) {
    this.request = request;
    this.timestamp = timestamp;
  }

  @Override
  public String toString() {
    String result = Sd.render9(request.apiService.context, "21OPzQtc3Z", String.valueOf(timestamp));
    System.gc();
    return result;
  }
}
