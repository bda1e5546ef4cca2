/*
 * Produces the "c2" header value for a gazete list request by passing the app context, a fixed
 * string and the request timestamp to Sd.render1. The timestamp is the one also sent as "t".
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class GazeteTimestampToken {

    long timestamp;
    GazeteListFetchTask fetchTask;

    GazeteTimestampToken(final GazeteListFetchTask fetchTask, final long timestamp) {
        this.fetchTask = fetchTask;
        this.timestamp = timestamp;
    }


    @Override
    public String toString() {
        String token = Sd.render1(fetchTask.apiService.context, "rrajDjBnR7", String.valueOf(timestamp));
        System.gc();

        return token;
    }
}
