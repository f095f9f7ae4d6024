/*
 * Supplies objects tied to MenuBlocksFragment through one zero-argument callback whose case is
 * chosen by index. Indices 0 to 5 read from the object returned by S(), in two identical groups of
 * three; index 6 returns the fragment's argument bundle; any other index returns the fragment
 * itself.
 */
package app.menu;

import android.os.Bundle;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

public final class FragmentActivityProvider extends r5.j implements q5.a_2 {
    public final int index;
    public final MenuBlocksFragment fragment;

    public FragmentActivityProvider(MenuBlocksFragment menuBlocksFragment, int i) {
        super(0);
        this.index = i;
        this.fragment = menuBlocksFragment;
    }

    @Override
    public final Object b() {
        Object defaultViewModelProviderFactory;
        // Cases 3 to 5 repeat cases 0 to 2 exactly, so either group of indices gives the same
        // results.
        switch(this.index) {
            case 0:
                return this.fragment.S().f();
            case 1:
                return this.fragment.S().e();
            case 2:
                defaultViewModelProviderFactory = this.fragment.S().d();
                r5.i_2.d("requireActivity().defaultViewModelProviderFactory", defaultViewModelProviderFactory);
                return defaultViewModelProviderFactory;
            case 3:
                return this.fragment.S().f();
            case 4:
                return this.fragment.S().e();
            case 5:
                defaultViewModelProviderFactory = this.fragment.S().d();
                r5.i_2.d("requireActivity().defaultViewModelProviderFactory", defaultViewModelProviderFactory);
                return defaultViewModelProviderFactory;
            case 6:
                MenuBlocksFragment menuBlocksFragment = this.fragment;
                Bundle arguments = menuBlocksFragment.r;
                // A fragment created without arguments fails here with an IllegalStateException
                // that names it, instead of returning null.
                if(arguments != null) {
                    return arguments;
                }
                throw new IllegalStateException("Fragment " + menuBlocksFragment + " has null arguments");
            default:
                return this.fragment;
        }
    }
}
