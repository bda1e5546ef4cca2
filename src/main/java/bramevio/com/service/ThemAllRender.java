/*
 * toString passes the service's context, a fixed string and the request timestamp to Sd.render0.
 * It then asks the runtime for a garbage collection before returning that result.
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class ThemAllRender {
    final ThemAllRequest request;
    final long timestamp;

    ThemAllRender(final ThemAllRequest request, final long timestamp) {
        this.request = request;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        String r = Sd.render0(request.service.context, "goJlJWCGlt", String.valueOf(timestamp));
        System.gc();
        return r;
    }
}
