package app.inapp;

import android.view.View;
import android.view.ViewGroup;

/**
 * End action of a dismiss animation: takes the animated view out of its parent once it has slid
 * and faded away.
 */
public final class DismissAction implements Runnable {
    public final int kind;
    public final ViewGroup parent;
    public final View view;

    public DismissAction(ViewGroup parent, View view, int kind) {
        this.parent = parent;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.parent.removeView(this.view);
    }
}
