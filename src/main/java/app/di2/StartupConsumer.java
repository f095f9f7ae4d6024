package app.di2;

import app.lifecycle.LifecycleCallbacks;

import app.update.UpdateCoroutine;
import app.update.UpdateViewModel;

import kotlinx.coroutines.BuildersKt;

import java.util.function.Consumer;

/** Registers the activity lifecycle callbacks for the update model and launches its coroutine. */
public final class StartupConsumer implements Consumer {
    @Override
    public void accept(Object app) {
        final UpdateViewModel viewModel = (UpdateViewModel) app;
        viewModel.application.registerActivityLifecycleCallbacks(new LifecycleCallbacks(viewModel));
        BuildersKt.launch(viewModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateCoroutine(viewModel, null));
    }
}
