package bramevio.com.utils;

/**
 * Hooks for init and pause events of the owning component.
 */
public interface LifecycleListener {
    void onInit();

    void onPause();
}
