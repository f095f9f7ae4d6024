/*
 * Holds messages waiting to be shown and the one on screen.
 */
package app.dialog;

import java.util.ArrayDeque;

public final class DialogQueue {
    public final ArrayDeque queue = new ArrayDeque();
    public Message current;
}
