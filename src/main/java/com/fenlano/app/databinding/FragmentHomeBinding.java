package com.fenlano.app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.fenlano.app.R;

/**
 * Binding for the home screen (layout fragment_home). The inset handler moves the two bottom
 * views up by the bottom inset and places the two corner views below the top inset. A view the
 * layout does not have is null.
 */
public final class FragmentHomeBinding implements ViewBinding {
    public final View rootView;
    public final View primaryBottomView;
    public final View secondaryBottomView;
    public final View startCornerView;
    public final View endCornerView;

    private FragmentHomeBinding(View rootView) {
        this.rootView = rootView;
        this.primaryBottomView = rootView.findViewById(R.id.home_bottom_primary);
        this.secondaryBottomView = rootView.findViewById(R.id.home_bottom_secondary);
        this.startCornerView = rootView.findViewById(R.id.home_corner_start);
        this.endCornerView = rootView.findViewById(R.id.home_corner_end);
    }

    public static FragmentHomeBinding bind(View rootView) {
        return new FragmentHomeBinding(rootView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
