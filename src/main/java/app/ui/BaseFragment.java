package app.ui;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleRegistry;

import app.dialog.Message;
import app.dialog.PopupPresenter;

import util.Formatting;

import androidx.lifecycle.LifecycleOwner;
import androidx.fragment.app.Fragment;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base abstract Fragment class with binding clearing and message and dialog utilities.
 */
public abstract class BaseFragment extends Fragment {

	public androidx.viewbinding.ViewBinding binding;

	/**
	 * The view of a fragment that builds it from the inflater and container alone
	 * (RegistrationHintFragment); null, the default, leaves the view to Fragment.
	 */
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container) {
		return null;
	}

	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		android.view.View view = onCreateView(inflater, container);
		return view != null ? view : super.onCreateView(inflater, container, savedInstanceState);
	}

	public final void showMessage(String text) {
		// Nothing is shown while the host activity is finishing.
		if (!requireActivity().isFinishing())
			Formatting.showAlert((androidx.appcompat.app.AppCompatActivity) requireActivity(), text, true, null);
	}

	public final void showMessage(int id) {
		if (!requireActivity().isFinishing()) {
			androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) requireActivity();
			Formatting.showAlert(activity, activity.getString(id), true, null);
		}
	}

	/** Shows the dialog of [message] (showDialog), beside the text forms of showMessage. */
	public final void showMessage(Message message) {
		showDialog(message);
	}

	/**
	 * Safely shows dialog if Activity is active.
	 */
	public final void showDialog(Message message) {
		// j() can be null when the fragment is detached, so it is checked before use, unlike S().
		Activity activity = getActivity();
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
		LifecycleOwner viewOwner = fragment.getViewLifecycleOwner();
		androidx.lifecycle.Lifecycle lifecycle = viewOwner.getLifecycle();
		Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
		// Collection stops when the view lifecycle drops below STARTED and restarts when it
		// returns, and it runs in the view owner's scope, so it ends with the view.
		Flow startedFlow = androidx.lifecycle.FlowExtKt.flowWithLifecycle(flow, lifecycle, androidx.lifecycle.Lifecycle.State.STARTED);
		FlowKt.launchIn(FlowKt.onEach(startedFlow, block), LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()));
	}

	/**
	 * Clears the binding when the view is destroyed.
	 */
	@Override
	public void onDestroyView() {
		// Dropping the binding stops the fragment holding on to a destroyed view hierarchy.
		binding = null;
		super.onDestroyView();
	}
}
