package app.encoding;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

/**
 * Self-typed config that takes an encoder for a given type; each call returns the config.
 */
public interface EncoderConfig<T extends EncoderConfig<T>> {
  /**
   * Both methods register an encoder for the given class and return the same config type, so calls
   * can be chained.
   */
  @NonNull
  <U> T b(@NonNull Class<U> type, @NonNull ObjectEncoder<? super U> encoder);

  @NonNull
  <U> T a(@NonNull Class<U> type, @NonNull ValueEncoder<? super U> encoder);
}
