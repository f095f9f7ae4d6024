package encoding;

/** An {@link Encoder} for objects. */
public interface ObjectEncoder extends Encoder {

}
