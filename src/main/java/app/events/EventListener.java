package app.events;

/**
 * Receives events whose payload is of type {@code T}.
 */
public interface EventListener<T> {

  /**
   * Called with events whose payload matches T.
   */
  void onEvent(Event<T> event);
}
