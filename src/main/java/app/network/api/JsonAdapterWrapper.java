/*
 * Changes how one delegate adapter reads and writes, according to a mode fixed at construction. In
 * mode 0, which ExactTypeAdapterFactory uses, the delegate reads from reader.w() and reader.F()
 * always follows, so a failed read yields null instead of ending the enclosing read. Other modes
 * handle an o_2.NULL token or a null value themselves and pass everything else to the delegate.
 */
package app.network.api;

import r5.i_2;

import e6.a_2;
import e6.b_2;

import x4.l_2;
import x4.o_2;
import x4.p_2;
import x4.u_2;

// mode 0: values that fail to parse are logged and read as null; mode 1: null-safe adapter
public final class JsonAdapterWrapper extends l_2 {
    public final int mode;

    public final l_2 delegate;

    public JsonAdapterWrapper(l_2 delegate, int mode) {
        super();
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public boolean d() {
        // d and toString treat every mode but 1 as the default, while b and f treat every mode but
        // 0 as null-safe.
        switch (this.mode) {
            case 1:
                return this.delegate.d();
            default:
                return super.d();
        }
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 1:
                return this.delegate + ".nullSafe()";
            default:
                return super.toString();
        }
    }

    @Override
    public final Object b(p_2 reader) {
        switch (this.mode) {
            case 0:
                i_2.e("reader", reader);
                Object data = null;
                try {
                    data = this.delegate.b(reader.w());
                } catch (Exception e) {
                    a_2 logger = b_2.a;
                    logger.i("%s left out, %s", reader.k(), e.getClass().getSimpleName());
                }
                reader.F();
                return data;
            default:
                if (reader.u() == o_2.NULL) {
                    reader.s();
                    return null;
                }
                return this.delegate.b(reader);
        }
    }

    @Override
    public final void f(u_2 writer, Object value) {
        switch (this.mode) {
            case 0:
                i_2.e("writer", writer);
                this.delegate.f(writer, value);
                return;
            default:
                if (value == null) {
                    writer.k();
                    return;
                } else {
                    this.delegate.f(writer, value);
                    return;
                }
        }
    }
}
