package app.ui.ref;

import androidx.fragment.app.Fragment;

/**
 * Holds the fragment a deferred action works in, so the action can reach the fragment's activity
 * when it runs.
 */
public class FragmentRef {
    public final Fragment fragment;

    public FragmentRef(Fragment fragment) {
        this.fragment = fragment;
    }
}
