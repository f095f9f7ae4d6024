package com.fenlano.app.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.map.ActionDispatcher;

import java.util.concurrent.ExecutorService;

import widget.BackgroundRunner;

/**
 * Activity that runs a widget action; finishes at once when recreated from a saved state.
 */
public final class WidgetActionActivity extends Activity {
    /** The flags value of an action started without any. */
    public static final int NO_FLAGS = 0;

    @Override public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A non-null bundle means recreation, so the action is not run a second time.
        if (bundle != null) {
            // Recreated from a saved state: nothing left to run.
            finish();
            return;
        }
        ExecutorService executor = BackgroundRunner.executor;
        Intent intent = getIntent();
        BackgroundRunner.runAsync(this, intent, new ActionDispatcher(20, this));
    }
}
