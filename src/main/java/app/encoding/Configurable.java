/*
 * Single-method interface for types that register their encoders on a given EncoderConfig.
 */
package app.encoding;

import androidx.annotation.NonNull;

public interface Configurable {

  void configure(@NonNull EncoderConfig<?> encoderConfig);
}
