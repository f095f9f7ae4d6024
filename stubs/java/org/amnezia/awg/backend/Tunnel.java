// Stands in for the WireGuard-style tunnel library (org.amnezia.awg), which is not served here:
// only the members the app calls.
package org.amnezia.awg.backend;

/** A tunnel the backend can bring up and down; the app's own tunnel object implements it. */
public interface Tunnel {
    /** The tunnel's name. */
    String getName();

    /** Told by the backend each time it has changed this tunnel's state. */
    void onStateChange(State newState);

    /** The state asked for or reported; TOGGLE asks for the opposite of the current one. */
    enum State {
        DOWN,
        TOGGLE,
        UP
    }
}
