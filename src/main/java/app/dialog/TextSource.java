/*
 * Dialog text that becomes a string only once a Context is available.
 */
package app.dialog;

import android.content.Context;

public interface TextSource {
    String resolve(Context context);
}
