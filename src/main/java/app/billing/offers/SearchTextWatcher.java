package app.billing.offers;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenlano.app.ui.main.ServerListFragment;

import common.Contexts;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlin.jvm.internal.Intrinsics;
import sequences.FilteringIterator;
import sequences.FilteringSequence;
import sequences.Sequences;

/**
 * Debounces search typing by cancelling the prior query job and cancels it when the owning
 * lifecycle is destroyed.
 */
public final class SearchTextWatcher implements TextWatcher, androidx.lifecycle.u_2 {
    public Job job;
    public final ServerListFragment fragment;
    public String lastText;
    public final ContextScope scope;

    public SearchTextWatcher(ServerListFragment serverListFragment) {
        this.fragment = serverListFragment;
        this.lastText = "";
        DefaultScheduler defaultDispatcher = Dispatchers.a;
        MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.a;
        // A supervisor job keeps one failed query from cancelling the scope for later ones.
        CompletableJob supervisor = SupervisorKt.a();
        mainDispatcher.getClass();
        this.scope = CoroutineScopeKt.a(Contexts.combine(mainDispatcher, supervisor));
        // Walks up from the search field to the first view with a lifecycle owner; without one the
        // watcher is never unregistered by lifecycle.
        FilteringSequence owners = Sequences.mapNotNull(Sequences.generate(serverListFragment.requireBinding().searchInput, androidx.lifecycle.h0_2.o), androidx.lifecycle.h0_2.p);
        FilteringIterator iterator = new FilteringIterator(owners);
        Object first = !iterator.hasNext() ? null : iterator.next();
        androidx.lifecycle.LifecycleOwner lifecycleOwner = (androidx.lifecycle.LifecycleOwner) first;
        if (lifecycleOwner != null) {
            androidx.lifecycle.y_2 lifecycle = lifecycleOwner.g();
            if (lifecycle != null) {
                lifecycle.a(this);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable != null) {
            String value = editable.toString();
            // The running query is cancelled even when the text is unchanged, so identical text
            // leaves no query running.
            Job previous = this.job;
            if (previous != null) {
                ((JobSupport) previous).d(null);
            }
            // Repeated identical text does not start a new query.
            if (!Intrinsics.areEqual(lastText, value)) {
                this.lastText = value;
                SearchQueryTask block = new SearchQueryTask(this, value, fragment, null);
                this.job = BuildersKt.launch$default(this.scope, null, null, block, 3, null);
            }
        }
    }

    @Override
    public final void b(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.o_2 event) {
        if (event == androidx.lifecycle.o_2.ON_DESTROY) {
            Job previous = this.job;
            if (previous != null) {
                ((JobSupport) previous).d(null);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
}
