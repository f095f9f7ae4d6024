package app.results

import androidx.fragment.app.Fragment

/** The key under which a sign-up step reports that it is done. */
const val SIGNUP_STEP_DONE = "signup_step_done"

/**
 * Runs [onResult] when a screen shown from this one reports [SIGNUP_STEP_DONE] to the fragment
 * manager; the listener lives as long as this fragment's view.
 */
fun Fragment.listenForResult(onResult: () -> Unit) {
    parentFragmentManager.setFragmentResultListener(SIGNUP_STEP_DONE, viewLifecycleOwner) { _, _ -> onResult() }
}
