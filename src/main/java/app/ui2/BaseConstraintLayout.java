/*
 * Abstract ConstraintLayout base for views that also implement HideRunnable, built through the
 * standard inflation constructor.
 */
package app.ui2;

import view.HideRunnable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Abstract {@link ConstraintLayout} base that implements {@link HideRunnable}.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout implements HideRunnable {

    public static final int DEFAULT_STATE = 0;

    /**
     * Passes the context and XML attributes straight to ConstraintLayout.
     */
    protected BaseConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
