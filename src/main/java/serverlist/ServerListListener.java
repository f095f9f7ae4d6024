package serverlist;

import com.fenlano.app.data.model.InAppMessage;
import com.fenlano.app.data.model.response.ServerConfig;

/**
 * What the server list's rows report to the screen holding them: a picked server and an in-app
 * message to show (ServerListPresenterCallbacks is the one implementation).
 */
public interface ServerListListener {
    void selectServer(ServerConfig serverConfig);

    void showMessage(InAppMessage message);
}
