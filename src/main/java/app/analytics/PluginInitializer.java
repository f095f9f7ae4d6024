/*
 * Callback applied to a plugin. When the plugin is an AmplitudeDestination event plugin, it passes
 * a new DestinationTask to BuildersKt.c with the destination's scope and storage dispatcher; every
 * other plugin is ignored. It always returns Unit, and a single shared instance is exposed through
 * the static field.
 */
package app.analytics;

import base.Unit;

import com.amplitude.core.platform.EventPlugin;
import com.amplitude.core.platform.Plugin;
import com.amplitude.core.platform.plugins.AmplitudeDestination;

import functions.Function1;

import internal.Intrinsics;
import internal.LambdaBase;

import kotlinx.coroutines.BuildersKt;

import tasks.DestinationTask;

public final class PluginInitializer extends LambdaBase implements Function1 {
    public static final PluginInitializer instance = new PluginInitializer(1);

    @Override
    public final Object invoke(Object obj) {
        Plugin it = (Plugin) obj;
        Intrinsics.e("it", it);
        AmplitudeDestination amplitudeDestination = null;
        // Non-event plugins become null here, so the destination check below fails for them
        // without a cast error.
        EventPlugin eventPlugin = it instanceof EventPlugin ? (EventPlugin) it : null;
        if (eventPlugin instanceof AmplitudeDestination) {
            // Any event plugin that is not a destination is skipped here.
            amplitudeDestination = (AmplitudeDestination) eventPlugin;
        }
        if (amplitudeDestination != null) {
            AmplitudeDestination destination = amplitudeDestination;
            // The destination's h() is read twice, once for its scope and once for its storage
            // dispatcher. The task gets the destination and a null second argument.
            BuildersKt.c(destination.h().scope, destination.h().storageDispatcher,
                    new DestinationTask(destination, null), 2);
        }
        return Unit.INSTANCE;
    }

    public PluginInitializer(int i) {
        super(i);
    }
}
