package functions;

import com.fenlano.app.data.model.response.ServerConfig;

import kotlin.jvm.functions.Function1;

import widget.WidgetServer;

/**
 * The small functions the widget applies to its favourites; kind picks one. Kind 23: a favourite
 * that found no server (null) or a server without a hostname is left out. Kind 24: a server as the
 * widget shows it (name = country, else hostname).
 */
public final class SwitchFunction implements Function1 {
    public final int kind;

    public SwitchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 23:
                return Boolean.valueOf(obj == null || ((ServerConfig) obj).getHostname() == null);
            default:
                ServerConfig server = (ServerConfig) obj;
                String hostname = server.getHostname();
                String country = server.getCountry();
                return new WidgetServer(country != null ? country : hostname, hostname, server.getFlagUrl());
        }
    }
}
