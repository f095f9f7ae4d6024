/*
 * Parses the string returned by the cast argument's j() into a boxed primitive, or keeps it as a
 * String, with the target chosen by the instance's type index. The static block builds nine shared
 * instances numbered 0 to 8, and e branches on that number, so the order of those assignments and
 * the branches in e must stay aligned. Parse failures and the Character length check leave e as
 * exceptions without being wrapped.
 */
package app.converter;

import A5.L_2;

import Y5.l_2;

import java.io.IOException;

public final class PrimitiveBodyConverter implements l_2 {
    public static final PrimitiveBodyConverter BOOLEAN;
    public static final PrimitiveBodyConverter BYTE;
    public static final PrimitiveBodyConverter CHARACTER;
    public static final PrimitiveBodyConverter DOUBLE;
    public static final PrimitiveBodyConverter FLOAT;
    public static final PrimitiveBodyConverter INTEGER;
    public static final PrimitiveBodyConverter LONG;
    public static final PrimitiveBodyConverter SHORT;
    public static final PrimitiveBodyConverter STRING;
    /**
     * Branch selector read by e: 0 is Boolean and 7 is Short. 8, and any other value, takes the
     * final raw-string branch.
     */
    public final int type;

    static {
        // The post-increments number the instances 0 to 8 in declaration order, so inserting a
        // constant here moves every later index out of step with e.
        int index = 0;
        BOOLEAN = new PrimitiveBodyConverter(index++);
        BYTE = new PrimitiveBodyConverter(index++);
        CHARACTER = new PrimitiveBodyConverter(index++);
        DOUBLE = new PrimitiveBodyConverter(index++);
        FLOAT = new PrimitiveBodyConverter(index++);
        INTEGER = new PrimitiveBodyConverter(index++);
        LONG = new PrimitiveBodyConverter(index++);
        SHORT = new PrimitiveBodyConverter(index++);
        STRING = new PrimitiveBodyConverter(index);
    }

    public PrimitiveBodyConverter(int index) {
        type = index;
    }

    @Override
    public Object e(Object obj) {
        try {
            L_2 response = (L_2) obj;
            if (type == 0) {
                // Boolean.valueOf(String) yields true only for "true" in any letter case and false
                // for all other text, so this branch never rejects bad input the way the numeric
                // ones do.
                return Boolean.valueOf(response.j());
            } else if (type == 1) {
                return Byte.valueOf(response.j());
            } else if (type == 2) {
                String body = response.j();
                // An empty body, or one like "ab" (length 2), is rejected rather than truncated.
                if (body.length() != 1) {
                    throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
                } else {
                    return body.charAt(0);
                }
            } else if (type == 3) {
                return Double.valueOf(response.j());
            } else if (type == 4) {
                return Float.valueOf(response.j());
            } else if (type == 5) {
                return Integer.valueOf(response.j());
            } else if (type == 6) {
                return Long.valueOf(response.j());
            } else if (type == 7) {
                return Short.valueOf(response.j());
            } else {
                return response.j();
            }
        } catch (Throwable thrown) {
            // Rethrows the caught object as it is, so a NumberFormatException from a numeric parse
            // or the IOException above reaches the caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions that the converter interface does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so this throws the original object. The declared
        // return type only lets the call site be written as a throw.
        throw (T) thrown;
    }
}
