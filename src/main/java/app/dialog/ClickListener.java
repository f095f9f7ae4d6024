/*
 * Forwards a click to the host builder's onDismiss callback, passing the Action this listener was
 * made for.
 */
package app.dialog;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final int mode;
    public final DialogLayoutBuilder host;
    public final Action action;

    public ClickListener(DialogLayoutBuilder host, Action action, int mode) {
        this.mode = mode;
        this.host = host;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every mode value, 0 or any other, hands the same stored action to host.onDismiss.
        switch (mode) {
            case 0:
                Action action = this.action;
                host.onDismiss.invoke(action);
                break;
            default:
                Action action2 = this.action;
                host.onDismiss.invoke(action2);
                break;
        }
    }
}
