/*
 * toString passes the task's service context, a fixed string and the task timestamp to Sd.render3.
 * It then asks the runtime for a garbage collection before returning that result.
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class YaziRender {
    final YaziTask task;
    final long timestamp;

    YaziRender(final YaziTask task, final long timestamp) {
        this.task = task;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        String r = Sd.render3(task.service.context, "ew6yGt9coX", String.valueOf(timestamp));
        System.gc();
        return r;
    }
}
