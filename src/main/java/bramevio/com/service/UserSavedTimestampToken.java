/*
 * Produces the "c2" token for a saved-items request by passing the app context, a fixed string and
 * the request timestamp to Sd.render26. The timestamp is the same one sent as "t".
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class UserSavedTimestampToken {

    long timestamp;
    UserSavedFetchTask fetchTask;

    UserSavedTimestampToken(final UserSavedFetchTask fetchTask, final long timestamp) {
        this.fetchTask = fetchTask;
        this.timestamp = timestamp;
    }


    @Override
    public String toString() {
        String token = Sd.render26(fetchTask.apiService.context, "172IQG4jFT", String.valueOf(timestamp));
        System.gc();

        return token;
    }
}
