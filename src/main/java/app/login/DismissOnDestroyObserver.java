package app.login;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Dismisses the dialog kept in {@code holder} once the owner is destroyed.
 */
public final class DismissOnDestroyObserver implements LifecycleEventObserver {
	public final r5.q_2 holder;

	public final int kind;

	public DismissOnDestroyObserver(r5.q_2 holder, int kind) {
		this.kind = kind;
		this.holder = holder;
	}

	/**
	 * Every kind does the same thing: on ON_DESTROY it dismisses the held dialog if there is one,
	 * so the dialog does not outlive its owner.
	 */
	@Override
	public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
		switch (kind) {
		default:
			if (event == Lifecycle.Event.ON_DESTROY) {
				i.B_2 dialog = (i.f_2) holder.m;
				if (dialog != null) dialog.dismiss();
			}
			break;

		case 1:
			if (event == Lifecycle.Event.ON_DESTROY) {
				i.B_2 dialog = (i.f_2) holder.m;
				if (dialog != null) dialog.dismiss();
			}
			break;

		case 0:
			if (event == Lifecycle.Event.ON_DESTROY) {
				i.B_2 dialog = (i.f_2) holder.m;
				if (dialog != null) dialog.dismiss();
			}
			break;

		case 2:
			if (event == Lifecycle.Event.ON_DESTROY) {
				i.B_2 dialog = (i.f_2) holder.m;
				if (dialog != null) dialog.dismiss();
			}
			break;
		}
	}

}
