/*
 * Holds one text body as a ResultData value. Two instances are equal when their bodies are equal,
 * compared null-safely, and toString prints the body inside Created(...).
 */
package app.ultra;

public final class Created implements ResultData {
    public final String body;

    public Created(String body) {

        this.body = body;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Created)) {
            return false;
        }

        return kotlin.jvm.internal.Intrinsics.areEqual(this.body, ((Created) obj).body);
    }

    @Override
    public final int hashCode() {
        return this.body.hashCode();
    }

    @Override  
    public final String toString() {
        return "Created(body=" + this.body + ")";
    }
}
