/*
 * Steps through onboarding slides, pairing image drawables with captions from a text-array
 * resource. onCreate loads every caption and image, shows the first image and caption, wires the skip
 * and next buttons. Next moves a shared index forward until the last slide, where it changes the
 * button label; one more press then finishes the activity. The slide count is the smaller of the
 * caption and image counts, so any extra entries of either are never reached.
 */
package com.fenlano.app.ui.onboarding;

import Q3.DeviceUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.activity.m_2;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import y3.OnboardingBinding;

/**
 * Shows the onboarding slides, one image and caption at a time.
 */
public final class OnboardingActivity extends BaseActivity {

    /**
     * Holds createIntent. The static createIntent below delegates to it.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Images in slide order. Image i is shown with caption i.
     */
    private static final Integer[] IMAGE_IDS = {2131233223,
                                                2131233224,
                                                2131233225,
                                                2131233226,
                                                2131233227,
                                                2131233228,
                                                2131233229,
                                                2131233230,
                                                2131233231,};
    private OnboardingBinding binding;

    private List<Drawable> images;
    /**
     * Shared by onCreate and onNextClicked. It starts at the first slide.
     */
    private int currentIndex = 0;
    private List<CharSequence> texts;

    public static final Intent createIntent(Context context) {
        return Companion.createIntent(context);
    }

    private static void onSkipClicked(OnboardingActivity activity, View view) {
        activity.finish();
    }

    /**
     * lastIndex is the slide count minus one. For example, 9 images and 7 captions give lastIndex
     * 6: presses move the index from 0 to 6, the label changes on reaching 6, and the next press
     * finishes.
     */
    private static void onNextClicked(OnboardingActivity activity, int lastIndex, View view) {
        if (activity.currentIndex == lastIndex) {
            activity.finish();
            return;
        }
        activity.currentIndex++;
        activity.binding.onboardingImage.setImageDrawable(activity.images.get(activity.currentIndex));
        activity.binding.titleText.setText(activity.texts.get(activity.currentIndex));
        // The label changes as soon as the last slide shows, so the final slide's button reads
        // differently before the press that finishes.
        if (activity.currentIndex == lastIndex) {
            activity.binding.nextButton.setText(2131951662);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_2.b(this, null, null, 3, null);

        binding = OnboardingBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        setContentView(binding.getRoot());
        if (DeviceUtils.isTelevision(this)) {
            binding.nextButton.requestFocus();
        }

        texts = D4.j_2.c(getResources().getTextArray(2130903040));
        ArrayList<Drawable> imagesList = new ArrayList<>(IMAGE_IDS.length);

        for (Integer id:IMAGE_IDS) {
            // checkNotNull fails at once if a drawable cannot be loaded, instead of storing null
            // in the list.
            Drawable icon = ContextCompat.getDrawable(this, id);
            Intrinsics.checkNotNull(icon);
            imagesList.add(icon);
        }

        images = imagesList;

        // Limits the slides to the shorter of the two lists, so get never goes past either one.
        int min = Integer.min(texts.size(), IMAGE_IDS.length);

        binding.skipButton.setOnClickListener(view -> onSkipClicked(OnboardingActivity.this, view));
        binding.onboardingImage.setImageDrawable(images.get(currentIndex));
        binding.titleText.setText((CharSequence)texts.get(currentIndex));

        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // min is effectively final, so the anonymous listener can capture it.
                OnboardingActivity.onNextClicked(OnboardingActivity.this, min - 1, view);
            }

        });

    }

    public static final class Companion {
        /**
         * Only delegates to the private constructor. It is the constructor the static field above
         * calls with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, OnboardingActivity.class);
            // Opens the activity without a transition animation. The parameter check above throws
            // when context is null.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            return intent;
        }
    }

}
