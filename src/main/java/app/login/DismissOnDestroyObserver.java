/*
 * Lifecycle observer that closes a dialog held in a shared reference once its owner reaches
 * ON_DESTROY. Every kind value, including ones not listed in the switch, runs the same check and
 * dismissal, so kind only chooses between identical branches. Events other than ON_DESTROY are
 * ignored.
 */
package app.login;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.internal.Ref;

/**
 * Dismisses the dialog kept in {@code holder} once the owner is destroyed.
 */
public final class DismissOnDestroyObserver implements LifecycleEventObserver {
	/**
	 * Read when the event arrives, not at construction, so it sees whichever dialog was stored
	 * last, or null if none.
	 */
	public final Ref.ObjectRef holder;

	public final int kind;

	public DismissOnDestroyObserver(Ref.ObjectRef holder, int kind) {
		this.kind = kind;
		this.holder = holder;
	}

	@Override
	public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
		switch (kind) {
		default:
			if (event == Lifecycle.Event.ON_DESTROY) {
				AppCompatDialog dialog = (AlertDialog) holder.element;
				// A null element means no dialog is open; the holder is not cleared after
				// dismissal.
				if (dialog != null) dialog.dismiss();
			}
			break;

		case 1:
			if (event == Lifecycle.Event.ON_DESTROY) {
				AppCompatDialog dialog = (AlertDialog) holder.element;
				if (dialog != null) dialog.dismiss();
			}
			break;

		case 0:
			if (event == Lifecycle.Event.ON_DESTROY) {
				AppCompatDialog dialog = (AlertDialog) holder.element;
				if (dialog != null) dialog.dismiss();
			}
			break;

		case 2:
			if (event == Lifecycle.Event.ON_DESTROY) {
				AppCompatDialog dialog = (AlertDialog) holder.element;
				if (dialog != null) dialog.dismiss();
			}
			break;
		}
	}

}
