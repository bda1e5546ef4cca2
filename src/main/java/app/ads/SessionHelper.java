/*
 * Static helpers over an untyped session Object: create one from a context, merge an ad object
 * into it, read a named property, and register a result listener together with a long and a
 * boolean.
 */
package app.ads;

import android.content.Context;

import bramevio.com.utils.ResultListener;

public class SessionHelper {
    /**
     * Each call returns a new Object, so two sessions are never the same instance.
     */
    public static Object createSession(Context context) {
        return new Object();
    }

    public static void merge(Object session, Object adObject) {

    }

    public static Object getProperty(Object session, String instreamBuffer) {
        return new Object();
    }

    public static void setCallback(Object session, long l, boolean b, ResultListener<Object> resultListener) {

    }
}
