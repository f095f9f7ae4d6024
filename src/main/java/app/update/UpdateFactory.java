/*
 * Builds objects for UpdateViewModel, choosing by the index fixed at construction. Index 0 gives
 * UpdatePreferences, 1 gives an UpdateManager over the view model's client, and any other index
 * cancels the download job instead. Each call to invoke builds a new object.
 */
package app.update;

import okhttp3.OkHttpClient;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

public final class UpdateFactory implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final UpdateViewModel owner;

    public UpdateFactory(UpdateViewModel updateViewModel, int i) {
        this.index = i;
        this.owner = updateViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return new UpdatePreferences(this.owner.application);
            case 1:
                // The client comes from clientLazy, so every UpdateManager built here shares the
                // view model's client.
                return new UpdateManager(this.owner.application, (OkHttpClient) this.owner.clientLazy.getValue());
            default:
                // With no download job nothing is cancelled; either way Unit is returned.
                Job job = this.owner.downloadJob;
                if (job != null) {
                    ((JobSupport) job).cancel((java.util.concurrent.CancellationException) null);
                }
                return kotlin.Unit.INSTANCE;
        }
    }

    /** Same as {@link #invoke()}. */
    public final Object confirm() {
        return invoke();
    }
}
