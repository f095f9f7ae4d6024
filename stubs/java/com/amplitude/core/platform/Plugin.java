// Stands in for the analytics SDK: a client that keeps what it is given in memory and sends nothing.
// A plugin the client tells about identity changes: e gets the new user id, d the new device id.
package com.amplitude.core.platform;

public interface Plugin {
    void e(String userId);

    void d(String deviceId);
}
