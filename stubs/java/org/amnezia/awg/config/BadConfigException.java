// Stands in for the WireGuard-style tunnel library (org.amnezia.awg), which is not served here:
// only the members the app calls.
package org.amnezia.awg.config;

/** Thrown when a config text cannot be parsed or lacks what a tunnel needs. */
public class BadConfigException extends Exception {
    public BadConfigException(String message) {
        super(message);
    }
}
