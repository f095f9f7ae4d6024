// Stands in for the analytics SDK: a client that keeps what it is given in memory and sends nothing.
// The client's logger: errors go to the device log.
package sdklog;

import android.util.Log;

public final class SdkLogger {
    public void e(String message) {
        Log.e("AnalyticsClient", message);
    }
}
