/*
 * Holds a notice's text, title, optional server config and two flags, all set from the int's bits.
 * Bit 4 clears isDismissible, bit 8 drops the config and bit 0x10 clears isPersistent, so 16 keeps
 * the config and gives a dismissible, non-persistent notice.
 */
package app.connection2;

import com.fenlano.app.data.model.response.ServerConfig;

public final class ServerNotice {
    public final String text;
    public final String title;
    public final boolean isDismissible;
    public final ServerConfig config;
    public final boolean isPersistent;

    public ServerNotice(String str, String str2, ServerConfig serverConfig, int i) {
        final boolean z = (i & 4) == 0;
        final ServerConfig serverConfig2 = (i & 8) != 0 ? null : serverConfig;
        final boolean z2 = (i & 0x10) == 0;
        this.text = str;
        this.title = str2;
        this.isDismissible = z;
        this.config = serverConfig2;
        this.isPersistent = z2;
    }
}
