package listeners;

import android.app.Activity;
import android.view.View;

/**
 * Click listener doing its kind's action on its owner. Kind 17: the quantum-safe screen's close
 * button closes the screen.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default:
                ((Activity) this.owner).finish();
                return;
        }
    }
}
