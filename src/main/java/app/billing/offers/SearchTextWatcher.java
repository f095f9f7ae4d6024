/*
 * Reacts to edits in the server list's search field by launching a SearchFilterDebounce coroutine
 * for each new text, on a main-thread scope backed by a supervisor job. It keeps the last text and
 * the running job, and cancels that job when different text arrives. It cancels the job again when
 * the search field's lifecycle owner reaches ON_DESTROY.
 */
package app.billing.offers;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenlano.app.ui.main.ServerListFragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.CoroutineDispatcher;
import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ViewTreeLifecycleOwner;

public final class SearchTextWatcher implements TextWatcher, LifecycleEventObserver {
    public Job job;
    public final ServerListFragment fragment;
    public String lastText;
    public final ContextScope scope;

    public SearchTextWatcher(ServerListFragment serverListFragment) {
        this.fragment = serverListFragment;
        this.lastText = "";
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // A supervisor job keeps one failing or cancelled search from cancelling the scope, so
        // later launches still run.
        CompletableJob supervisor = SupervisorKt.SupervisorJob(null);
        mainDispatcher.getClass();
        this.scope = (ContextScope) CoroutineScopeKt.CoroutineScope(mainDispatcher.plus(supervisor));
        // The binding must exist here. If the search input has no view tree lifecycle owner, no
        // observer is added and nothing here cancels the job on destroy.
        androidx.lifecycle.LifecycleOwner lifecycleOwner = ViewTreeLifecycleOwner.get(serverListFragment.requireBinding().searchInput);
        if (lifecycleOwner != null) {
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(this);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Null editables are ignored. lastText starts empty, so clearing an already empty field
        // launches nothing.
        if (editable != null) {
            String value = editable.toString();
            // The running query is cancelled only when the text changes, so identical text
            // leaves the pending query running.
            Job previous = this.job;
            if (previous != null && !Intrinsics.areEqual(lastText, value)) {
                previous.cancel((CancellationException) null);
            }
            // Example: from lastText "ab", typing "abc" cancels the "ab" job, stores "abc" and
            // launches a block for it.
            if (!Intrinsics.areEqual(lastText, value)) {
                this.lastText = value;
                SearchFilterDebounce block = new SearchFilterDebounce(this, value, fragment);
                this.job = BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
            }
        }
    }

    @Override
    public final void onStateChanged(androidx.lifecycle.LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Cancelling a job that has already finished has no effect, so this call still works
            // after the search completed.
            Job previous = this.job;
            if (previous != null) {
                previous.cancel((CancellationException) null);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
}
