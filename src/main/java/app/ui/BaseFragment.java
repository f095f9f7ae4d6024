package app.ui;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleRegistry;

import app.dialog.Message;
import app.dialog.PopupPresenter;

import d1.Formatting;

import g0.V_2;
import androidx.fragment.app.Fragment;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.FlowKt__TransformKt$onEach$$inlined$unsafeTransform$1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base abstract Fragment class with binding clearing and message and dialog utilities.
 */
public abstract class BaseFragment extends Fragment {

	public androidx.viewbinding.ViewBinding binding;

	public final void showMessage(String text) {
		// Nothing is shown while the host activity is finishing.
		if (!S().isFinishing())
			Formatting.show(S(), text, true, null);
	}

	public final void showMessage(int id) {
		if (!S().isFinishing()) {
			androidx.appcompat.app.AppCompatActivity activity = S();
			Formatting.show(activity, activity.getString(id), true, null);
		}
	}

	/**
	 * Safely shows dialog if Activity is active.
	 */
	public final void showDialog(Message message) {
		// j() can be null when the fragment is detached, so it is checked before use, unlike S().
		Activity activity = j();
		if (activity == null || activity.isFinishing())
			return;

		PopupPresenter.enqueue(activity, message);
	}

	/**
	 * Collects the flow while the fragment's view lifecycle is at least STARTED,
	 * passing each value to block.
	 */
	public static void collectWhenStarted(BaseFragment fragment, Flow flow, kotlin.jvm.functions.Function2 block) {
		Intrinsics.checkNotNullParameter(flow, "<this>");
		V_2 viewOwner = fragment.s();
		viewOwner.c();
		LifecycleRegistry lifecycle = viewOwner.q;
		Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
		// Collection stops when the view lifecycle drops below STARTED and restarts when it
		// returns, and it runs in the view owner's scope, so it ends with the view.
		Flow startedFlow = FlowKt.d(new androidx.lifecycle.i_2(lifecycle, androidx.lifecycle.Lifecycle.State.STARTED, flow, null));
		FlowKt.m(new FlowKt__TransformKt$onEach$$inlined$unsafeTransform$1(startedFlow, block), LifecycleOwnerKt.f(fragment.s()));
	}

	/**
	 * Clears the binding when the view is destroyed.
	 */
	@Override
	public void F() {
		// Dropping the binding stops the fragment holding on to a destroyed view hierarchy.
		binding = null;
		P = true;
	}
}
