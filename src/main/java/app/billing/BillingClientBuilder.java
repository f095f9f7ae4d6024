/*
 * Abstract factory for billing connections: subclasses build a BillingConnection from a context, a
 * looper, the main activity binding, an untyped options object, a connection listener and an
 * e-mail fragment.
 */
package app.billing;

import app.binding.ActivityMainBinding;
import app.connection.BillingConnection;
import app.connection.ConnectionListener;
import app.connection.EmailFragment;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.s0_2;

public abstract class BillingClientBuilder extends s0_2 {
    public abstract BillingConnection createClient(Context context, Looper looper, ActivityMainBinding activityMainBinding, Object obj, ConnectionListener connectionListener, EmailFragment emailFragment);
}
