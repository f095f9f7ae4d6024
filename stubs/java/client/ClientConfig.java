// Stands in for the analytics SDK: a client that keeps what it is given in memory and sends nothing.
// The client's configuration: the app context, a key (null here: there is nowhere to send to) and the
// tracking options.
package client;

import android.content.Context;

public final class ClientConfig {
    public final Context context;
    public final String apiKey;
    public final PrivacyOptions privacyOptions;

    public ClientConfig(Context context, String apiKey, PrivacyOptions privacyOptions) {
        this.context = context;
        this.apiKey = apiKey;
        this.privacyOptions = privacyOptions;
    }
}
