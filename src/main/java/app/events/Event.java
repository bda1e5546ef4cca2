package app.events;

import com.google.firebase.components.Preconditions;

/**
 * An event made of a type and a payload of that type.
 */
public class Event<T> {
  private final Class<T> type;
  private final T payload;

  /**
   * Both the type and the payload must be non-null.
   */
  public Event(Class<T> type, T payload) {
    // Both values are checked at construction, so the getters never return null.
    this.type = Preconditions.checkNotNull(type);
    this.payload = Preconditions.checkNotNull(payload);
  }

  public T getPayload() {
    return payload;
  }

  public Class<T> getType() {
    return type;
  }

  @Override
  public String toString() {
    // Example output: Event{type: class java.lang.String, payload: hi}.
    return String.format("Event{type: %s, payload: %s}", type, payload);
  }
}
