/*
 * Dialog button listener that runs a stored callback, choosing the callback's concrete type by
 * kind: kind 0 casts it to ViewModelAction, any other kind to UpdateFactory.
 */
package app.login;

import android.content.DialogInterface;

import app.update.UpdateFactory;

public final class CancelClickListener implements DialogInterface.OnClickListener {

	public final kotlin.jvm.functions.Function0 callback;

	public final int kind;

	public CancelClickListener(int kind, kotlin.jvm.functions.Function0 callback) {
		this.kind = kind;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface di, int id) {
		// The callback must match the type its kind expects, or the cast throws ClassCastException
		// when the button is clicked.
		switch (kind) {
		case 0:
			((ViewModelAction) callback).invoke();
			break;

		default:
			((UpdateFactory) callback).invoke();
			break;
		}

	}

}
