package app.events;

import java.util.concurrent.Executor;

/**
 * Registers and removes listeners for events of a given payload type.
 */
public interface EventBus {

  /** Registers a listener for events of the given payload type. */
  <T> void subscribe(Class<T> payload, EventListener<? super T> listener);

  /** Registers a listener for events of the given payload type, together with an executor. */
  <T> void subscribeOn(Class<T> payload, Executor executor, EventListener<? super T> listener);

  /** Removes a listener for events of the given payload type. */
  <T> void unsubscribe(Class<T> payload, EventListener<? super T> listener);
}
