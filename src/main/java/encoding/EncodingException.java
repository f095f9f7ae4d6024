package encoding;

/** Represents an error which happened while encoding of an object. */
public final class EncodingException extends RuntimeException {

  /**
   * Thrown without a cause, when the failure comes from the encoding itself.
   */
  public EncodingException(
      String message) {
    super(message);
  }

  public EncodingException(
      String message, Throwable cause) {
    super(message, cause);
  }
}
