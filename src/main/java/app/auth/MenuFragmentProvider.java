/*
 * Lazy supplier for the menu fragment, returning by kind the host activity's view-model store (0),
 * its default creation extras (1), its default view-model factory (2), or the fragment's own
 * arguments bundle (any other kind).
 */
package app.auth;

import android.os.Bundle;

import androidx.lifecycle.d0_2;

import app.fragment.ScreenFragment;
import app.functions.Action;
import app.intrinsics.Intrinsics;
import app.intrinsics.LambdaBase;

import com.fenlano.app.ui.main.menu.MenuMainFragment;

public final class MenuFragmentProvider extends LambdaBase implements Action {
    public final int kind;
    public final MenuMainFragment fragment;

    public MenuFragmentProvider(MenuMainFragment menuMainFragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = menuMainFragment;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0:
                // requireActivity throws when the fragment is not attached, so kinds 0 to 2 can
                // only be read after attach.
                return this.fragment.requireActivity().getViewModelStore();
            case 1:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 2:
                d0_2 factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkValue("requireActivity().defaultViewModelProviderFactory", factory);
                return factory;
            default:
                ScreenFragment screen = this.fragment;
                Bundle bundle = screen.arguments;
                if (bundle != null) {
                    return bundle;
                }
                // Missing arguments fail fast with the fragment named in the message, instead of
                // returning null to the caller.
                throw new IllegalStateException("Fragment " + screen + " has null arguments");
        }
    }
}
