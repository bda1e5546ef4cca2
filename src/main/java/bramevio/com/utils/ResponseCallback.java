/*
 * Base for HTTP response callbacks. Subclasses must implement onSuccess and may override
 * isEnabled, which defaults to true, and the no-op onCallStarted.
 */
package bramevio.com.utils;

import java.util.HashMap;

import okhttp3.Call;

public abstract class ResponseCallback {
    private HashMap<String, String> headers = new HashMap<>();

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public abstract void onSuccess(Object object);

    public boolean isEnabled() {
        return true;
    }

    public void onCallStarted(Call call) {
    }
}
