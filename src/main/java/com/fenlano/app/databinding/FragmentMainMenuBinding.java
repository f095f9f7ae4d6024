/*
 * Groups the menu layout's views into one immutable holder. Every reference arrives through the
 * constructor, and getRoot hands back that same root, so this type does no lookup of its own.
 */
package com.fenlano.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.viewbinding.TrafficBlockBinding;

/**
 * Binding for the main menu layout (fragment_main_menu, 0x7f0d003c), built by
 * MenuMainFragment.onCreateView: the sign-in and main buttons, the title, the six menu blocks in
 * their scroll view, the included traffic block, two info texts and the account and version lines.
 */
public final class FragmentMainMenuBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView signInButton;
    public final Button mainButton;
    public final TextView titleText;
    public final LinearLayout block1;
    public final LinearLayout block2;
    public final LinearLayout block3;
    public final LinearLayout block4;
    public final LinearLayout block5;
    public final LinearLayout block6;
    public final ScrollView scrollView;
    /**
     * Unlike the other fields, this is a binding of its own for the included block, not a View;
     * callers reach the block's views through it.
     */
    public final TrafficBlockBinding trafficBlock;
    public final TextView text1;
    public final TextView text2;
    public final TextView accountText;
    public final TextView versionText;

    /**
     * Assigns each argument unchanged, with no null checks, so a null view shows up only when a
     * caller touches that field. Arguments of the same type, such as the six LinearLayouts and the
     * several TextViews, can be swapped without a compile error, so the argument order must match
     * the parameters.
     */
    public FragmentMainMenuBinding(ConstraintLayout root, TextView signInButton, Button mainButton, TextView titleText, LinearLayout block1, LinearLayout block2, LinearLayout block3, LinearLayout block4, LinearLayout block5, LinearLayout block6, ScrollView scrollView, TrafficBlockBinding trafficBlock, TextView text1, TextView text2, TextView accountText, TextView versionText) {
        this.root = root;
        this.signInButton = signInButton;
        this.mainButton = mainButton;
        this.titleText = titleText;
        this.block1 = block1;
        this.block2 = block2;
        this.block3 = block3;
        this.block4 = block4;
        this.block5 = block5;
        this.block6 = block6;
        this.scrollView = scrollView;
        this.trafficBlock = trafficBlock;
        this.text1 = text1;
        this.text2 = text2;
        this.accountText = accountText;
        this.versionText = versionText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
