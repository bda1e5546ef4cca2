package app.events;

/** Receives events of any payload type. */
public interface AnyEventListener {

  /**
   * Receives events of every payload type, so implementations check getType() themselves.
   */
  void onEvent(Event<?> event);
}
