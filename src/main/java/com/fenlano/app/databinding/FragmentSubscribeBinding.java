/*
 * Wraps the inflated fragment_subscribe layout: a FrameLayout root holding the content column, the
 * two plan radios with their price texts, priceText, the subscribe, restore and terms controls, a
 * second subscribe button, the back button and the progress overlay with its bar. inflate creates
 * the tree and hands it to bind, which looks up the thirteen views below the root in a fixed order
 * and throws from missing at the first one absent. Only after all are found does the constructor
 * store them as final typed fields, so callers never repeat a lookup or check for null.
 */
package com.fenlano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenlano.app.R;

/**
 * Binding for the subscribe screen (fragment_subscribe): the monthly and annual plan radios with their prices, subscribe, restore and terms buttons, and the progress overlay.
 * monthlyRadio and yearlyRadio are the same two radios as monthlyOption and annualOption.
 */
public final class FragmentSubscribeBinding implements ViewBinding {
    public final FrameLayout root;
    public final LinearLayout content;
    public final RadioButton monthlyOption;
    public final RadioButton monthlyRadio;
    public final TextView monthlyPriceText;
    public final RadioButton annualOption;
    public final RadioButton yearlyRadio;
    public final TextView annualPriceText;
    public final TextView priceText;
    public final Button subscribeButton;
    public final Button restoreButton;
    /**
     * Declared as a TextView, so the layout may use any TextView subclass for this view, a Button
     * included.
     */
    public final TextView termsButton;
    public final Button subscribeButtonBottom;
    public final ImageView backButton;
    public final ProgressBar progress;
    /**
     * findViewById searches the whole tree, so nothing here checks that progress sits inside
     * progressLayout; each is required on its own.
     */
    public final FrameLayout progressLayout;

    /**
     * Fourteen parameters for sixteen fields: monthlyRadio and yearlyRadio have no parameter of
     * their own and are filled from monthlyOption and annualOption.
     */
    public FragmentSubscribeBinding(FrameLayout root, LinearLayout content, RadioButton monthlyOption, TextView monthlyPriceText, RadioButton annualOption, TextView annualPriceText, TextView priceText, Button subscribeButton, Button restoreButton, TextView termsButton, Button subscribeButtonBottom, ImageView backButton, ProgressBar progress, FrameLayout progressLayout) {
        this.root = root;
        this.content = content;
        this.monthlyOption = monthlyOption;
        this.monthlyRadio = monthlyOption;
        this.monthlyPriceText = monthlyPriceText;
        this.annualOption = annualOption;
        this.yearlyRadio = annualOption;
        this.annualPriceText = annualPriceText;
        this.priceText = priceText;
        this.subscribeButton = subscribeButton;
        this.restoreButton = restoreButton;
        this.termsButton = termsButton;
        this.subscribeButtonBottom = subscribeButtonBottom;
        this.backButton = backButton;
        this.progress = progress;
        this.progressLayout = progressLayout;
    }

    public static FragmentSubscribeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSubscribeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, the parent only supplies layout params during inflation; the
        // attach is done by addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_subscribe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before each lookup so that the exception names the first missing view.
     */
    public static FragmentSubscribeBinding bind(View rootView) {
        int id;
        // Lookups follow the constructor's parameter order, so with several views absent the
        // exception names the one earliest in this order, content first.
        id = R.id.content;
        LinearLayout content = rootView.findViewById(id);
        if (content == null) {
            throw missing(rootView, id);
        }
        id = R.id.monthlyOption;
        RadioButton monthlyOption = rootView.findViewById(id);
        if (monthlyOption == null) {
            throw missing(rootView, id);
        }
        id = R.id.monthlyPriceText;
        TextView monthlyPriceText = rootView.findViewById(id);
        if (monthlyPriceText == null) {
            throw missing(rootView, id);
        }
        id = R.id.annualOption;
        RadioButton annualOption = rootView.findViewById(id);
        if (annualOption == null) {
            throw missing(rootView, id);
        }
        id = R.id.annualPriceText;
        TextView annualPriceText = rootView.findViewById(id);
        if (annualPriceText == null) {
            throw missing(rootView, id);
        }
        id = R.id.priceText;
        // priceText is required apart from the two per-plan price texts; the layout must hold all
        // three.
        TextView priceText = rootView.findViewById(id);
        if (priceText == null) {
            throw missing(rootView, id);
        }
        id = R.id.subscribeButton;
        Button subscribeButton = rootView.findViewById(id);
        if (subscribeButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.restoreButton;
        Button restoreButton = rootView.findViewById(id);
        if (restoreButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.termsButton;
        TextView termsButton = rootView.findViewById(id);
        if (termsButton == null) {
            throw missing(rootView, id);
        }
        // A second subscribe button, required just like subscribeButton; bind finds both or
        // throws.
        id = R.id.subscribeButtonBottom;
        Button subscribeButtonBottom = rootView.findViewById(id);
        if (subscribeButtonBottom == null) {
            throw missing(rootView, id);
        }
        id = R.id.backButton;
        ImageView backButton = rootView.findViewById(id);
        if (backButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.progress;
        ProgressBar progress = rootView.findViewById(id);
        if (progress == null) {
            throw missing(rootView, id);
        }
        id = R.id.progressLayout;
        FrameLayout progressLayout = rootView.findViewById(id);
        if (progressLayout == null) {
            throw missing(rootView, id);
        }
        // The cast assumes a FrameLayout root; another root type throws ClassCastException here,
        // after all thirteen lookups succeeded.
        return new FragmentSubscribeBinding((FrameLayout) rootView, content, monthlyOption, monthlyPriceText, annualOption, annualPriceText, priceText, subscribeButton, restoreButton, termsButton, subscribeButtonBottom, backButton, progress, progressLayout);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName returns the package:type/entry form, so a missing priceText would read
        // as com.fenlano.app:id/priceText.
        String missingId = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        // Narrows ViewBinding's View return type to FrameLayout, so callers get the root without a
        // cast.
        return root;
    }
}
