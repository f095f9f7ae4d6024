package encoding;

import java.io.IOException;

/**
 * Context that receives single values while they are encoded.
 */
public interface ValueEncoderContext {

  /**
   * Returns a context so further values can be chained.
   */
  ValueEncoderContext addString(String value)
      throws IOException;

  ValueEncoderContext addBoolean(boolean value)
      throws IOException;
}
