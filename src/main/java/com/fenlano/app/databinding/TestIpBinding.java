package com.fenlano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the Test-IP screen (layout fragment_menu_test_ip, 0x7f0d003f). MenuTestIPFragment
 * looks the views up itself and fills the fields one by one. Rows: 1 provider name, 2 connection
 * status, 3 location, 4 IP address, each with its progress bar. The button is absent from the
 * layout variant that uses the two icons for navigation.
 */
public final class TestIpBinding implements ViewBinding {
    public final int variant;
    public View rootView;
    public Button button;
    public ImageView startIcon;
    public ImageView endIcon;
    public ProgressBar progressBar1;
    public ProgressBar progressBar2;
    public ProgressBar progressBar3;
    public ProgressBar progressBar4;
    public TextView textView1;
    public TextView textView2;
    public TextView textView3;
    public TextView textView4;

    public TestIpBinding(int variant) {
        this.variant = variant;
    }

    public static TestIpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(0x7f0d003f, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before each required lookup so that the exception names the first required
     * view that is missing.
     */
    public static TestIpBinding bind(View rootView) {
        TestIpBinding binding = new TestIpBinding(0);
        binding.rootView = rootView;
        binding.button = rootView.findViewById(0x7f0a008b);
        int id = 0x7f0a0138;
        if ((binding.startIcon = rootView.findViewById(id)) != null
                && (binding.endIcon = rootView.findViewById(id = 0x7f0a013a)) != null
                && (binding.progressBar4 = rootView.findViewById(id = 0x7f0a01ff)) != null
                && (binding.progressBar2 = rootView.findViewById(id = 0x7f0a0200)) != null
                && (binding.progressBar1 = rootView.findViewById(id = 0x7f0a0201)) != null
                && (binding.progressBar3 = rootView.findViewById(id = 0x7f0a0202)) != null
                && (binding.textView4 = rootView.findViewById(id = 0x7f0a02c3)) != null
                && (binding.textView2 = rootView.findViewById(id = 0x7f0a02ce)) != null
                && (binding.textView1 = rootView.findViewById(id = 0x7f0a02d5)) != null
                && (binding.textView3 = rootView.findViewById(id = 0x7f0a02d6)) != null) {
            return binding;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
