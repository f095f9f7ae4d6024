/*
 * Message carrying literal text to show. It is compared by value through text, and toString prints
 * Sent(text=…).
 */
package app.billing.ui;

import kotlin.jvm.internal.Intrinsics;

public final class TextMessage implements Message {
    public final String text;

    public TextMessage(String str) {
        this.text = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof TextMessage)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.text, ((TextMessage) obj).text)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return "Sent(text=" + this.text + ")";
    }
}
