package app.breach.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.auth.remote.ApiContext;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

public final class BreachDetailFragment extends HiltSupportFragmentBase {
    public ApiContext binding;

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Collection is tied to the view's lifecycle, so it stops when the view is destroyed and
        // restarts with a new view.
        Intrinsics.checkNotNullParameter(view, "view");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> StoreFlowCollectCoroutineKt.StoreFlowCollectCoroutine(this, continuation));
    }

    /**
     * Called when the report holds no breach for this sheet (it was removed, or the report is
     * gone): the page is cleared, and with nothing left to show and nothing loading the sheet
     * closes.
     */
    public final void updateEmptyState(boolean empty, boolean loading) {
        if (!empty) {
            return;
        }
        getContent().removeAllViews();
        if (!loading && isAdded() && !isStateSaved()) {
            dismissAllowingStateLoss();
        }
    }
}
