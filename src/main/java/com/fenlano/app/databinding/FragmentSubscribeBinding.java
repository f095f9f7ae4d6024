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
 * Binding for the subscribe screen (fragment_subscribe): the monthly and yearly plan radios with their prices, subscribe, restore and terms buttons, and the progress overlay.
 */
public final class FragmentSubscribeBinding implements ViewBinding {
    public final FrameLayout root;
    public final LinearLayout content;
    public final LinearLayout monthlyOption;
    public final RadioButton monthlyRadio;
    public final TextView monthlyPriceText;
    public final LinearLayout yearlyOption;
    public final RadioButton yearlyRadio;
    public final TextView annualPriceText;
    public final TextView priceText;
    public final Button subscribeButton;
    public final Button restoreButton;
    public final TextView termsButton;
    public final Button subscribeButtonBottom;
    public final ImageView backButton;
    public final ProgressBar progress;
    public final FrameLayout progressLayout;

    public FragmentSubscribeBinding(FrameLayout root, LinearLayout content, LinearLayout monthlyOption, RadioButton monthlyRadio, TextView monthlyPriceText, LinearLayout yearlyOption, RadioButton yearlyRadio, TextView annualPriceText, TextView priceText, Button subscribeButton, Button restoreButton, TextView termsButton, Button subscribeButtonBottom, ImageView backButton, ProgressBar progress, FrameLayout progressLayout) {
        this.root = root;
        this.content = content;
        this.monthlyOption = monthlyOption;
        this.monthlyRadio = monthlyRadio;
        this.monthlyPriceText = monthlyPriceText;
        this.yearlyOption = yearlyOption;
        this.yearlyRadio = yearlyRadio;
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
        id = R.id.content;
        LinearLayout content = rootView.findViewById(id);
        if (content == null) {
            throw missing(rootView, id);
        }
        id = R.id.monthlyOption;
        LinearLayout monthlyOption = rootView.findViewById(id);
        if (monthlyOption == null) {
            throw missing(rootView, id);
        }
        id = R.id.monthlyRadio;
        RadioButton monthlyRadio = rootView.findViewById(id);
        if (monthlyRadio == null) {
            throw missing(rootView, id);
        }
        id = R.id.monthlyPriceText;
        TextView monthlyPriceText = rootView.findViewById(id);
        if (monthlyPriceText == null) {
            throw missing(rootView, id);
        }
        id = R.id.yearlyOption;
        LinearLayout yearlyOption = rootView.findViewById(id);
        if (yearlyOption == null) {
            throw missing(rootView, id);
        }
        id = R.id.yearlyRadio;
        RadioButton yearlyRadio = rootView.findViewById(id);
        if (yearlyRadio == null) {
            throw missing(rootView, id);
        }
        id = R.id.annualPriceText;
        TextView annualPriceText = rootView.findViewById(id);
        if (annualPriceText == null) {
            throw missing(rootView, id);
        }
        id = R.id.priceText;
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
        return new FragmentSubscribeBinding((FrameLayout) rootView, content, monthlyOption, monthlyRadio, monthlyPriceText, yearlyOption, yearlyRadio, annualPriceText, priceText, subscribeButton, restoreButton, termsButton, subscribeButtonBottom, backButton, progress, progressLayout);
    }

    private static NullPointerException missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
