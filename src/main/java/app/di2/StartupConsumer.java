package app.di2;

import app.lifecycle.LifecycleCallbacks;

import app.update.DialogLayoutHelper;
import app.update.UpdateCoroutine;
import app.update.UpdateViewModel;

import kotlinx.coroutines.BuildersKt;

import java.util.function.Consumer;

/** Registers the activity lifecycle callbacks for the update model and launches its coroutine. */
public final class StartupConsumer implements Consumer {
    @Override
    public void accept(Object app) {
        final UpdateViewModel viewModel = (UpdateViewModel) ((DialogLayoutHelper) app);
        viewModel.application.registerActivityLifecycleCallbacks(new LifecycleCallbacks(viewModel));
        BuildersKt.c(viewModel.scope, null, new UpdateCoroutine(viewModel, null), 3);
    }
}
