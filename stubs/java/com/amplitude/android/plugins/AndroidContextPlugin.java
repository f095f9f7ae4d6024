// Stands in for the analytics SDK: a client that keeps what it is given in memory and sends nothing.
// The device-context part of the client. i answers the platform device id; the stand-in collects none
// and answers null, so callers fall back to a random id.
package com.amplitude.android.plugins;

import client.ClientConfig;

public final class AndroidContextPlugin {
    public String i(ClientConfig configuration, boolean forReset) {
        return null;
    }
}
