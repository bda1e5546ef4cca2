/*
 * Produces the "c2" token for a news sources request by passing the app context, a fixed string
 * and the request timestamp to Sd.render10. The timestamp is the same one sent as "t".
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class NewsSourcesTimestampToken {

    long timestamp;

    NewsSourcesFetchTask fetchTask;

    NewsSourcesTimestampToken(final NewsSourcesFetchTask fetchTask, final long timestamp){
        this.fetchTask = fetchTask;
        this.timestamp = timestamp;
    }


    @Override
    public String toString() {
        String token = Sd.render10(fetchTask.apiService.context, "FwsTfM4qom", String.valueOf(timestamp));
        System.gc();

        return token;
    }
}
