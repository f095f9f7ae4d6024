/*
 * Marker subtype of Plugin that declares no members of its own.
 */
package com.amplitude.core.platform;

public interface InterfaceSignalProvider extends Plugin {
}
