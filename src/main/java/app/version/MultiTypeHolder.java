/*
 * Gives one class many unrelated small roles. Each constructor sets an integer kind and a value
 * object, and most methods cast value to the type they expect, such as a content-info builder,
 * shared preferences, a crash reporter, a state flow or a view. The constructors that take
 * arguments fix both kind and value's type, while the int-only constructor picks a default value
 * for each kind. Callers must only call methods that match how the instance was built, because a
 * mismatched cast throws ClassCastException. setState updates the held state flow in a
 * compare-and-set loop, keeping or replacing the current state by its type and rank.
 */
package app.version;

import mail.DefaultFragmentEntry;
import mail.EmailFragment;
import mail.EmptyFragmentEntry;
import mail.FragmentEntry;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import okhttp3.internal.connection.RealConnectionPool;

import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import viewcompat.ViewRunnable;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import androidx.concurrent.futures.ResolvableFuture;

import app.auth.remote.IdleState;
import state.PendingState;
import state.RankedState;
import state.StartedState;
import state.State;

import android.content.ClipData;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import kotlin.Pair;
import queue.MessageQueue;

import com.google.android.gms.tasks.SuccessContinuation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.analytics2.AnalyticsTracker;
import kotlin.NoWhenBranchMatchedException;



import init.DefaultInitializer;

import okhttp3.internal.concurrent.TaskRunner;

import java.util.concurrent.ThreadFactory;

import androidx.core.view.ContentInfoCompat;


import com.google.firebase.crashlytics.internal.settings.Settings;

import plugins.AnalyticsPlugin;

import display.DisplayType;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

// Which members are meaningful depends on kind, set by the constructor that was used.
public class MultiTypeHolder implements OnApplyWindowInsetsListener, EmailFragment, ViewBinding, SuccessContinuation {
    public static volatile MultiTypeHolder instance;
    /**
     * The runtime type is fixed by the constructor and read back only through casts, so replacing
     * it with another type breaks the methods that expect the first one.
     */
    public Object value;
    public int kind;

    /**
     * Kinds that are not listed get an empty HashSet. Kind 3 borrows the value built by the
     * three-argument constructor: a connection pool for 5 idle connections kept alive for 5
     * minutes.
     */
    public MultiTypeHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                this.value = new MultiTypeHolder(5, 5L, TimeUnit.MINUTES).value;
                break;

            case 7:
                this.value = new LinkedHashSet();
                break;

            case 11:
                this.value = new MessageQueue(DefaultInitializer.INSTANCE);
                break;

            case 18:
                this.value = new AccessibilityNodeProviderCompat().getProvider();
                break;

            case 28:
                this.value = new AtomicInteger(0);
                break;

            case 29:
                this.value = StateFlowKt.MutableStateFlow(IdleState.INSTANCE);
                break;

            default:
                this.value = new HashSet();
                break;

        }
    }

    /**
     * Wraps an okhttp RealConnectionPool that runs on the shared TaskRunner; number is the
     * idle-connection cap and timeout with timeUnit is the keep-alive. A null timeUnit throws
     * before the pool is created.
     */
    public MultiTypeHolder(int number, long timeout, TimeUnit timeUnit) {
        this.kind = 3;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
        RealConnectionPool actualResult = new RealConnectionPool(TaskRunner.INSTANCE, number, timeout, timeUnit);
        this.value = actualResult;
    }

    /**
     * On API 30 and later value is the view's WindowInsetsControllerCompat; on older versions it
     * is a kind-16 holder that wraps the view, so value's type depends on the platform version.
     */
    public MultiTypeHolder(View view) {
        this.kind = 17;
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsControllerCompat windowInsets = ViewCompat.getWindowInsetsController(view);
            this.value = windowInsets;
        } else {
            this.value = new MultiTypeHolder(16, view);
        }
    }

    /**
     * The stored crash reporter is what then() with kind 26 and handleUncaughtException act on.
     */
    public MultiTypeHolder(CrashlyticsCore storageHandle, String otherStorageHandle) {
        this.kind = 26;
        this.value = storageHandle;
    }

    /**
     * Built like a cached thread pool: there are no core threads and no thread cap, the
     * SynchronousQueue hands each task straight to a thread (creating one when none is idle), and
     * idle threads end after 60 seconds.
     */
    public MultiTypeHolder(ThreadFactory threadFactory) {
        this.kind = 5;
        this.value = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    /**
     * A null ContentInfo fails here rather than on the first getter call.
     */
    public MultiTypeHolder(ContentInfo contentInfo) {
        this.kind = 15;
        Objects.requireNonNull(contentInfo);
        this.value = (ContentInfo) contentInfo;
    }

    public MultiTypeHolder(int value, Object obj) {
        this.kind = value;
        this.value = obj;
    }

    /**
     * value stays null, so isUnset returns true and getEntry creates its entry on first use.
     */
    public MultiTypeHolder(int value, boolean b) {
        this.kind = value;
    }

    /**
     * The setters below change this builder in place until build() turns it into a
     * ContentInfoCompat.
     */
    public MultiTypeHolder(ClipData clipData, int number) {
        this.kind = 14;
        this.value = new ContentInfo.Builder(clipData, number);
    }

    public ClipData getClip() {
        return ((ContentInfo) this.value).getClip();
    }

    /**
     * Index 5 returns the shared empty entry and leaves value alone; any other index creates a
     * DefaultFragmentEntry on first call and caches it, so later calls return the same object.
     */
    @Override
    public FragmentEntry getEntry(int i) {
        if (i == 5) {
            return EmptyFragmentEntry.INSTANCE;
        }
        if (((DefaultFragmentEntry) this.value) == null) {
            this.value = new DefaultFragmentEntry();
        }
        return (DefaultFragmentEntry) this.value;
    }

    /**
     * Each call builds a new ContentInfo from the builder's current settings.
     */
    public ContentInfoCompat build() {
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) this.value).build());
    }

    public int getFlags() {
        return ((ContentInfo) this.value).getFlags();
    }

    public ContentInfo getContentInfo() {
        return (ContentInfo) this.value;
    }

    public void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) this.value).setLinkUri(uri);
    }

    /**
     * Does nothing when the insets equal the layout's last ones. Otherwise the layout stops
     * drawing only when there is no top inset and no background, then relayouts. The insets are
     * returned as received.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsInfo) {
        WindowInsetsCompat windowInsetsCompat = windowInsetsInfo;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.value;
        if (!Objects.equals(coordinatorLayout.getLastWindowInsets(), windowInsetsInfo)) {
            boolean isThereAnyStatusBarInset = windowInsetsInfo.getSystemWindowInsetTop() > 0;
            coordinatorLayout.setWillNotDraw(!isThereAnyStatusBarInset && coordinatorLayout.getBackground() == null);
            if (!windowInsetsCompat.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    if (childAt.getFitsSystemWindows() && ((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).getBehavior() != null && windowInsetsCompat.isConsumed()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return windowInsetsInfo;
    }

    public int getSource() {
        return ((ContentInfo) this.value).getSource();
    }

    @Override
    public View getRoot() {
        return (LinearLayout) this.value;
    }

    public void setFlags(int flags) {
        ((ContentInfo.Builder) this.value).setFlags(flags);
    }

    /**
     * Kind 26 returns the upload task so a chained caller waits for it; other kinds start the
     * upload and return an already completed task. Null settings only log a warning and complete
     * with null.
     */
    @Override
    public Task then(Object appSettings) {
        switch (this.kind) {
            case 26: {
                Settings settings = (Settings) appSettings;
                CrashlyticsCore crashReporter = (CrashlyticsCore) this.value;
                Task task;
                if (settings == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
                    task = Tasks.forResult(null);
                } else {
                    task = crashReporter.sendUnsentReports();
                }
                return task;
            }
            default: {
                Settings settings = (Settings) appSettings;
                CrashlyticsCore accountClient = (CrashlyticsCore) this.value;
                if (settings == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
                    return Tasks.forResult(null);
                } else {
                    accountClient.sendUnsentReports();
                    return Tasks.forResult(null);
                }
            }
        }
    }

    public AccessibilityNodeInfoCompat createNodeInfo(int i) {
        return null;
    }

    /**
     * commit() writes synchronously, so the key is gone from storage when this returns.
     */
    public void remove(String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        ((SharedPreferences) this.value).edit().remove(key).commit();
    }

    public AccessibilityNodeInfoCompat findFocusedNode(int i) {
        return null;
    }

    public State getState() {
        return (State) ((MutableStateFlow) this.value).getValue();
    }

    /**
     * Returns the queue's current value as an AnalyticsPlugin; displayType must be non-null.
     */
    public AnalyticsPlugin getPlugin(DisplayType displayType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(displayType, "amplitude");
        return (AnalyticsPlugin) ((MessageQueue) this.value).getValue();
    }

    /**
     * The default comes first in the parameter list and is returned when the key is absent.
     */
    public long getLong(long defaultValue, String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        return ((SharedPreferences) this.value).getLong(key, defaultValue);
    }

    /**
     * Passes a copy of the varargs array, so the tracker does not share the caller's array.
     */
    public void addPairs(Pair... pair) {
        ((AnalyticsTracker) this.value).setUserProperties((Pair[]) Arrays.copyOf(pair, pair.length));
    }

    public boolean isUnset() {
        return ((SavedStateHandleHolder) this.value) == null;
    }

    /**
     * Locking on the reporter makes crashing threads log one at a time, and a failure while
     * logging is only logged, so the handler itself does not throw.
     */
    public void handleUncaughtException(SettingsProvider crashedInfo, Thread thread, Throwable error) {
        CrashlyticsCore crashReporter = (CrashlyticsCore) this.value;
        synchronized (crashReporter) {
            Objects.toString(error);
            thread.getName();
            try {
                crashReporter.logFatalException(error);
            } catch (Exception e2) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e2);
            }
        }
    }

    public boolean performAction(int i, int j, Bundle bundle) {
        return false;
    }

    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) this.value).setExtras(bundle);
    }

    /**
     * Returns commit's result, which is false when the write to storage failed.
     */
    public boolean putLong(long newValue, String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        return ((SharedPreferences) this.value).edit().putLong(key, newValue).commit();
    }

    /**
     * Only kind 15 gets the ContentInfoCompat wrapper text; every other kind uses Object's default
     * text.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 15:
                return "ContentInfoCompat{" + ((ContentInfo) this.value) + "}";
            default:
                return super.toString();
        }
    }

    public void setException(Exception error) {
        ResolvableFuture requestedSubredditQuery = (ResolvableFuture) this.value;
        requestedSubredditQuery.setException(error);
    }

    /**
     * An editor view, or a view in edit mode, takes focus itself; otherwise the focused view in
     * its hierarchy is used, falling back to the content root. The ViewRunnable is posted only if
     * that view has window focus, and a null view does nothing.
     */
    public void showKeyboard() {
        View targetView = (View) this.value;
        if (targetView != null) {
            View focusedView;
            if (!targetView.isInEditMode() && !targetView.onCheckIsTextEditor()) {
                focusedView = targetView.getRootView().findFocus();
            } else {
                targetView.requestFocus();
                focusedView = targetView;
            }
            if (focusedView == null) {
                focusedView = targetView.getRootView().findViewById(android.R.id.content);
            }
            if (focusedView != null && focusedView.hasWindowFocus()) {
                focusedView.post(new ViewRunnable(focusedView, 0));
            }
        }
    }

    /**
     * A new state replaces a started or idle state, and replaces a ranked state only if its rank
     * is higher: with a current rank of 3, rank 5 replaces it and rank 3 does not. A pending state
     * is always kept, and any other state type throws NoWhenBranchMatchedException.
     */
    public void setState(State newState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newState, "newState");
        MutableStateFlow mutableStateFlow = (MutableStateFlow) this.value;
        Object value;
        State reducedState;
        // Retries until the flow is swapped atomically; a state that must be kept is written back unchanged.
        do {
            value = mutableStateFlow.getValue();
            reducedState = (State) value;
            if (!(reducedState instanceof StartedState) && !kotlin.jvm.internal.Intrinsics.areEqual(reducedState, IdleState.INSTANCE)) {
                if (!(reducedState instanceof RankedState)) {
                    if (!(reducedState instanceof PendingState)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    continue;
                }
                // Equal ranks keep the current state, so the first state to reach a given rank
                // wins.
                if (newState.rank <= reducedState.rank) {
                    continue;
                }
            }
            reducedState = newState;
        } while (!mutableStateFlow.compareAndSet(value, reducedState));
    }
}
