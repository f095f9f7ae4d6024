/*
 * Holds one ServerConfig, set in the constructor and exposed as a final field.
 */
package app.auth.remote;

import com.fenlano.app.data.model.response.ServerConfig;

public final class ServerChoice extends ConnectUtils {
    public final ServerConfig server;

    public ServerChoice(ServerConfig serverConfig) {
        this.server = serverConfig;
    }
}
