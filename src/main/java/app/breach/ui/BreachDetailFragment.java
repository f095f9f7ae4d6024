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
        BuildersKt.launch$default(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new StoreFlowCollectCoroutine(this, null), 3, null);
    }
}
