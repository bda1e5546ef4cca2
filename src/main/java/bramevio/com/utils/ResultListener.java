/*
 * Callback that delivers a typed result, plus a separate finish signal.
 */
package bramevio.com.utils;

public interface ResultListener<T> {

    void onResult(T result);

    void onFinish();
}
