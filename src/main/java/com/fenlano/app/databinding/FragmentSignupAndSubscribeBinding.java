/*
 * Collects the 32 views of the sign-up-and-subscribe layout, plus its root, into one immutable
 * holder. inflate builds the view tree and hands it to bind. bind looks up every view in turn and
 * either calls the constructor with all of them or throws, through the missing helper, for the
 * first one it cannot find. Every view is required, so each field of a binding that bind returns
 * is non-null.
 */
package com.fenlano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenlano.app.R;

/**
 * Binding for the sign-up-and-subscribe screen (fragment_signup_and_subscribe): e-mail and password, the annual and monthly plans with their prices, the payment summary card and the continue button.
 */
public final class FragmentSignupAndSubscribeBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView closeButton;
    public final EditText emailInput;
    public final EditText passwordInput;
    public final TextView helpButton;
    public final LinearLayout monthlyOption;
    public final LinearLayout annualOption;
    public final Button subscribeButton;
    public final Button onboardingButton;
    public final TextView purchaseStatus;
    public final Button purchaseButton;
    public final TextView annualPrice;
    public final TextView monthlyPrice;
    public final TextView annualMonthly;
    public final TextView discountBadge;
    public final TextView ctaLabel;
    public final TextView trialText;
    public final FrameLayout loadingView;
    public final ImageView annualCheck;
    public final ImageView monthlyCheck;
    public final LinearLayout summaryCard;
    public final TextView planHeader;
    public final TextView planLabel;
    public final TextView planTitle;
    public final TextView nextDate;
    public final TextView renewalLabel;
    public final TextView priceText;
    public final TextView planDescription;
    public final ImageView headerImage;
    public final ScrollView scrollContainer;
    public final ProgressBar spinner;
    public final TextView errorText;
    public final LinearLayout errorContainer;

    /**
     * Stores each argument unchanged, with no checks. Many parameters share a type, such as the
     * sixteen TextViews, so two swapped arguments would still compile but bind the wrong views.
     */
    public FragmentSignupAndSubscribeBinding(FrameLayout root, ImageView closeButton, EditText emailInput, EditText passwordInput, TextView helpButton, LinearLayout monthlyOption, LinearLayout annualOption, Button subscribeButton, Button onboardingButton, TextView purchaseStatus, Button purchaseButton, TextView annualPrice, TextView monthlyPrice, TextView annualMonthly, TextView discountBadge, TextView ctaLabel, TextView trialText, FrameLayout loadingView, ImageView annualCheck, ImageView monthlyCheck, LinearLayout summaryCard, TextView planHeader, TextView planLabel, TextView planTitle, TextView nextDate, TextView renewalLabel, TextView priceText, TextView planDescription, ImageView headerImage, ScrollView scrollContainer, ProgressBar spinner, TextView errorText, LinearLayout errorContainer) {
        this.root = root;
        this.closeButton = closeButton;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.helpButton = helpButton;
        this.monthlyOption = monthlyOption;
        this.annualOption = annualOption;
        this.subscribeButton = subscribeButton;
        this.onboardingButton = onboardingButton;
        this.purchaseStatus = purchaseStatus;
        this.purchaseButton = purchaseButton;
        this.annualPrice = annualPrice;
        this.monthlyPrice = monthlyPrice;
        this.annualMonthly = annualMonthly;
        this.discountBadge = discountBadge;
        this.ctaLabel = ctaLabel;
        this.trialText = trialText;
        this.loadingView = loadingView;
        this.annualCheck = annualCheck;
        this.monthlyCheck = monthlyCheck;
        this.summaryCard = summaryCard;
        this.planHeader = planHeader;
        this.planLabel = planLabel;
        this.planTitle = planTitle;
        this.nextDate = nextDate;
        this.renewalLabel = renewalLabel;
        this.priceText = priceText;
        this.planDescription = planDescription;
        this.headerImage = headerImage;
        this.scrollContainer = scrollContainer;
        this.spinner = spinner;
        this.errorText = errorText;
        this.errorContainer = errorContainer;
    }

    /**
     * With a null parent, the root's layout_ attributes have no container to build LayoutParams
     * from, so they are not applied until the view is added somewhere.
     */
    public static FragmentSignupAndSubscribeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent while attachToRoot is false lets the root get LayoutParams suited to parent's
     * type without being attached. It also keeps inflate returning the layout's root for bind to
     * cast.
     */
    public static FragmentSignupAndSubscribeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_signup_and_subscribe, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before each lookup so that the exception names the first missing view.
     */
    public static FragmentSignupAndSubscribeBinding bind(View rootView) {
        // Declared without a value; each step assigns it before the lookup that uses it, so on
        // failure it holds exactly the ID that came back null.
        int id;
        // The 32 checks run in this fixed order and stop at the first missing view. If both
        // nextDate and spinner were absent, the exception would name nextDate, which is checked
        // 24th, and spinner, checked 30th, would never be searched.
        id = R.id.closeButton;
        // findViewById casts the result to the declared type. A view with this ID but a different
        // class throws ClassCastException here instead of reaching the null check.
        ImageView closeButton = rootView.findViewById(id);
        if (closeButton == null) {
            // missing returns the exception instead of throwing it, so the throw is written here.
            // That lets the compiler see that this branch ends and treat closeButton as assigned
            // on the path that continues.
            throw missing(rootView, id);
        }
        // emailInput and passwordInput must be EditTexts; a plain TextView with either ID would
        // fail the cast, not the null check.
        id = R.id.emailInput;
        EditText emailInput = rootView.findViewById(id);
        if (emailInput == null) {
            throw missing(rootView, id);
        }
        id = R.id.passwordInput;
        EditText passwordInput = rootView.findViewById(id);
        if (passwordInput == null) {
            throw missing(rootView, id);
        }
        id = R.id.helpButton;
        TextView helpButton = rootView.findViewById(id);
        if (helpButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.monthlyOption;
        LinearLayout monthlyOption = rootView.findViewById(id);
        if (monthlyOption == null) {
            throw missing(rootView, id);
        }
        id = R.id.annualOption;
        LinearLayout annualOption = rootView.findViewById(id);
        if (annualOption == null) {
            throw missing(rootView, id);
        }
        id = R.id.subscribeButton;
        Button subscribeButton = rootView.findViewById(id);
        if (subscribeButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.onboardingButton;
        Button onboardingButton = rootView.findViewById(id);
        if (onboardingButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.purchaseStatus;
        TextView purchaseStatus = rootView.findViewById(id);
        if (purchaseStatus == null) {
            throw missing(rootView, id);
        }
        id = R.id.purchaseButton;
        Button purchaseButton = rootView.findViewById(id);
        if (purchaseButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.annualPrice;
        TextView annualPrice = rootView.findViewById(id);
        if (annualPrice == null) {
            throw missing(rootView, id);
        }
        id = R.id.monthlyPrice;
        TextView monthlyPrice = rootView.findViewById(id);
        if (monthlyPrice == null) {
            throw missing(rootView, id);
        }
        id = R.id.annualMonthly;
        TextView annualMonthly = rootView.findViewById(id);
        if (annualMonthly == null) {
            throw missing(rootView, id);
        }
        id = R.id.discountBadge;
        TextView discountBadge = rootView.findViewById(id);
        if (discountBadge == null) {
            throw missing(rootView, id);
        }
        id = R.id.ctaLabel;
        TextView ctaLabel = rootView.findViewById(id);
        if (ctaLabel == null) {
            throw missing(rootView, id);
        }
        id = R.id.trialText;
        TextView trialText = rootView.findViewById(id);
        if (trialText == null) {
            throw missing(rootView, id);
        }
        id = R.id.loadingView;
        FrameLayout loadingView = rootView.findViewById(id);
        if (loadingView == null) {
            throw missing(rootView, id);
        }
        id = R.id.annualCheck;
        ImageView annualCheck = rootView.findViewById(id);
        if (annualCheck == null) {
            throw missing(rootView, id);
        }
        id = R.id.monthlyCheck;
        ImageView monthlyCheck = rootView.findViewById(id);
        if (monthlyCheck == null) {
            throw missing(rootView, id);
        }
        // summaryCard is checked before the plan texts that follow it. Each of those texts is
        // searched from rootView, not from the card, so finding the card says nothing about them.
        id = R.id.summaryCard;
        LinearLayout summaryCard = rootView.findViewById(id);
        if (summaryCard == null) {
            throw missing(rootView, id);
        }
        id = R.id.planHeader;
        TextView planHeader = rootView.findViewById(id);
        if (planHeader == null) {
            throw missing(rootView, id);
        }
        id = R.id.planLabel;
        TextView planLabel = rootView.findViewById(id);
        if (planLabel == null) {
            throw missing(rootView, id);
        }
        id = R.id.planTitle;
        TextView planTitle = rootView.findViewById(id);
        if (planTitle == null) {
            throw missing(rootView, id);
        }
        id = R.id.nextDate;
        TextView nextDate = rootView.findViewById(id);
        if (nextDate == null) {
            throw missing(rootView, id);
        }
        id = R.id.renewalLabel;
        TextView renewalLabel = rootView.findViewById(id);
        if (renewalLabel == null) {
            throw missing(rootView, id);
        }
        id = R.id.priceText;
        TextView priceText = rootView.findViewById(id);
        if (priceText == null) {
            throw missing(rootView, id);
        }
        id = R.id.planDescription;
        TextView planDescription = rootView.findViewById(id);
        if (planDescription == null) {
            throw missing(rootView, id);
        }
        // headerImage is required like every other view, so a layout without it fails to bind.
        id = R.id.headerImage;
        ImageView headerImage = rootView.findViewById(id);
        if (headerImage == null) {
            throw missing(rootView, id);
        }
        id = R.id.scrollContainer;
        ScrollView scrollContainer = rootView.findViewById(id);
        if (scrollContainer == null) {
            throw missing(rootView, id);
        }
        id = R.id.spinner;
        ProgressBar spinner = rootView.findViewById(id);
        if (spinner == null) {
            throw missing(rootView, id);
        }
        id = R.id.errorText;
        TextView errorText = rootView.findViewById(id);
        if (errorText == null) {
            throw missing(rootView, id);
        }
        // errorContainer is the last lookup; once it passes, every local here is non-null.
        id = R.id.errorContainer;
        LinearLayout errorContainer = rootView.findViewById(id);
        if (errorContainer == null) {
            throw missing(rootView, id);
        }
        // The cast requires the root to be a FrameLayout; any other root class throws
        // ClassCastException even when all 32 views were found. Argument order must match the
        // constructor's parameters one for one.
        return new FragmentSignupAndSubscribeBinding((FrameLayout) rootView, closeButton, emailInput, passwordInput, helpButton, monthlyOption, annualOption, subscribeButton, onboardingButton, purchaseStatus, purchaseButton, annualPrice, monthlyPrice, annualMonthly, discountBadge, ctaLabel, trialText, loadingView, annualCheck, monthlyCheck, summaryCard, planHeader, planLabel, planTitle, nextDate, renewalLabel, priceText, planDescription, headerImage, scrollContainer, spinner, errorText, errorContainer);
    }

    /**
     * Builds the exception without throwing it. getResourceName gives the full package:type/entry
     * form of id, and would itself throw Resources.NotFoundException if id had no entry.
     */
    private static NullPointerException missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the FrameLayout that bind cast, which is the same view that inflate produced.
     */
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
