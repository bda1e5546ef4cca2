/*
 * toString passes the task's service context, a fixed string and the task timestamp to Sd.render5.
 * It then asks the runtime for a garbage collection before returning that result.
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class UserHistoryRender {
    final UserHistoryTask task;
    final long timestamp;

    UserHistoryRender(final UserHistoryTask task, final long timestamp) {
        this.task = task;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        String r = Sd.render5(task.service.context, "qUvlcPtr2C", String.valueOf(timestamp));
        System.gc();
        return r;
    }
}
