/*
 * Maps a requested java.lang.reflect.Type to a shared converter instance. a handles String, the
 * seven boxed types and their primitive counterparts by returning the single StringBodyConverter.
 * b handles the same seventeen types by returning the matching PrimitiveBodyConverter. Both
 * compare with ==, so only those exact Class objects match, and any parameterized type, array or
 * other class yields null.
 */
package app.converter;

import A5.C_2;

import Y5.k;
import Y5.l_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class PrimitiveConverterFactory extends k {
    @Override
    public l_2 a(Type type, Annotation[] annotationArr) {
        if (type == String.class) {
            return StringBodyConverter.INSTANCE;
        } else if (type == Boolean.class) {
            return StringBodyConverter.INSTANCE;
        } else if (type == Boolean.TYPE) {
            return StringBodyConverter.INSTANCE;
        } else if (type == Byte.class) {
            return StringBodyConverter.INSTANCE;
        } else if (type == Byte.TYPE) {
            return StringBodyConverter.INSTANCE;
        } else if (type == Character.class) {
            return StringBodyConverter.INSTANCE;
        } else if (type == Character.TYPE) {
            return StringBodyConverter.INSTANCE;
        } else if (type == Double.class) {
            return StringBodyConverter.INSTANCE;
        } else if (type == Double.TYPE) {
            return StringBodyConverter.INSTANCE;
        } else if (type == Float.class) {
            return StringBodyConverter.INSTANCE;
        } else if (type == Float.TYPE) {
            return StringBodyConverter.INSTANCE;
        } else if (type == Integer.class) {
            return StringBodyConverter.INSTANCE;
        } else if (type == Integer.TYPE) {
            return StringBodyConverter.INSTANCE;
        } else if (type == Long.class) {
            return StringBodyConverter.INSTANCE;
        } else if (type == Long.TYPE) {
            return StringBodyConverter.INSTANCE;
        } else if (type == Short.class) {
            return StringBodyConverter.INSTANCE;
        } return type == Short.TYPE ? StringBodyConverter.INSTANCE : null;
    }

    @Override
    public l_2 b(Type type, Annotation[] annotationArr, C_2 owner) {
        if (type == String.class) {
            return PrimitiveBodyConverter.STRING;
        } else if (type == Boolean.class) {
            return PrimitiveBodyConverter.BOOLEAN;
        } else if (type == Boolean.TYPE) {
            return PrimitiveBodyConverter.BOOLEAN;
        } else if (type == Byte.class) {
            return PrimitiveBodyConverter.BYTE;
        } else if (type == Byte.TYPE) {
            return PrimitiveBodyConverter.BYTE;
        } else if (type == Character.class) {
            return PrimitiveBodyConverter.CHARACTER;
        } else if (type == Character.TYPE) {
            return PrimitiveBodyConverter.CHARACTER;
        } else if (type == Double.class) {
            return PrimitiveBodyConverter.DOUBLE;
        } else if (type == Double.TYPE) {
            return PrimitiveBodyConverter.DOUBLE;
        } else if (type == Float.class) {
            return PrimitiveBodyConverter.FLOAT;
        } else if (type == Float.TYPE) {
            return PrimitiveBodyConverter.FLOAT;
        } else if (type == Integer.class) {
            return PrimitiveBodyConverter.INTEGER;
        } else if (type == Integer.TYPE) {
            return PrimitiveBodyConverter.INTEGER;
        } else if (type == Long.class) {
            return PrimitiveBodyConverter.LONG;
        } else if (type == Long.TYPE) {
            return PrimitiveBodyConverter.LONG;
        } else if (type == Short.class) {
            return PrimitiveBodyConverter.SHORT;
        } return type == Short.TYPE ? PrimitiveBodyConverter.SHORT : null;
    }
}
