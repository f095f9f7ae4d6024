/*
 * Acts as a screen with no UI. On creation it may set a static flag on a_2, then starts
 * LauncherActivity in a new task and finishes itself.
 */
package com.fenlano.app.ui.main.breach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.a_2;

import com.fenlano.app.ui.launcher.LauncherActivity;

public final class BreachAddLinkActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!a_2.m(this)) {
            a_2.b = true;
        }
        Intent intent = new Intent(this, LauncherActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the launcher start in its own task rather than stacking onto
        // this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
