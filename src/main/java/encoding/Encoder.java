package encoding;

import java.io.IOException;

/** Interface for an object that can encode an object with the help of a context. */
public interface Encoder {

  /**
   * Encodes the given object into the given context.
   *
   * @param toBeEncoded data to be encoded.
   * @param ctx the context of encoding the fields of given object.
   * @throws IOException if output can not be written
   */
  void encode(Object toBeEncoded, Object ctx) throws IOException;
}
