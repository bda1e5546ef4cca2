package bramevio.com.utils;

/**
 * Hooks for init, pause and load-start events of the owning component.
 */
public interface LifecycleListener {
    void onInit();

    void onPause();

    void onLoadStart();
}
