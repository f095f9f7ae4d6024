package encoding;

import java.io.IOException;

/**
 * Context that receives the fields of an object while it is encoded.
 */
public interface ObjectEncoderContext {

  /**
   * Each add method returns a context so calls can be chained field by field.
   */
  ObjectEncoderContext add(
      FieldDescriptor field, Object value)
      throws IOException;

  ObjectEncoderContext addBoolean(
      FieldDescriptor field, boolean value) throws IOException;


  ObjectEncoderContext addLong(
      FieldDescriptor field, long value) throws IOException;


  ObjectEncoderContext addInt(
      FieldDescriptor field, int value) throws IOException;
 
  
  ObjectEncoderContext addDouble(
    FieldDescriptor field, double value) throws IOException;
}
