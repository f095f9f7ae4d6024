/*
 * Dialog click handler that starts an OptionClickAction coroutine for the fragment, carrying the
 * enabled flag that was chosen when the dialog was built.
 */
package app.menu;

import android.content.DialogInterface;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;
import kotlinx.coroutines.BuildersKt;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final boolean enabled;
    public final MenuBlocksFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MenuBlocksFragment menuBlocksFragment = this.fragment;
        // The coroutine runs in the view lifecycle's scope, so it is cancelled along with the
        // fragment's view. getViewLifecycleOwner throws if the view is already gone when the click
        // arrives.
        BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(menuBlocksFragment.getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OptionClickAction(menuBlocksFragment, this.enabled, null));
    }

    public ConfirmDialogListener(MenuBlocksFragment menuBlocksFragment, boolean z) {
        this.fragment = menuBlocksFragment;
        this.enabled = z;
    }
}
