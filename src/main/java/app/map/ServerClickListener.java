/*
 * Single-method callback that receives a chosen ServerConfig.
 */
package app.map;

public interface ServerClickListener {
    void selectServer(com.fenlano.app.data.model.response.ServerConfig server);
}
