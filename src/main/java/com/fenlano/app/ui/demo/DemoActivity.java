/*
 * Shows a plan picker with a highlighted plan card, a scrolling plan list, purchase and trial
 * buttons, and a loading state. On creation it inflates the view binding, styles the card, and
 * wires the list, its D-pad focus handling and the click listeners. Only then does it attach
 * itself to the presenter and ask it to load. The presenter drives the screen back through the
 * public methods: loading, content, binding plans, showing the trial and finishing. The purchased
 * and trialAvailable flags, plus focusedIndex, are state shared between the listeners and the
 * focus logic.
 */
package com.fenlano.app.ui.demo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fenlano.app.fenlano.R;

import databinding.ActivityDemoBinding;

import core.Navigator;

import logging.Logger;

import model.Plan;

import java.util.List;

import util.DeviceUtils;
import util.AnalyticsTracker;

public class DemoActivity extends BaseActivity {
    /**
     * While false, a click or a fresh long-click selection also asks the presenter to preview the
     * plan.
     */
    boolean purchased = false;
    /**
     * The first subscribe press consumes this and starts a purchase; later presses open the
     * subscription screen instead.
     */
    private boolean trialAvailable = true;
    private boolean trialMode = true;

    DemoPresenter presenter;
    private ActivityDemoBinding binding;
    private DemoAdapter adapter;
    /**
     * Adapter position that the focus interception last moved to or held at, starting at the first
     * row.
     */
    int focusedIndex = 0;

    AnalyticsTracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDemoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // On TV devices the show-trial button gets a focus-highlight selector background.
        if (DeviceUtils.isTv(this)) {
            binding.btnShowTrial.setBackground(getResources().getDrawable(R.drawable.selector_focus_blue_tv));
        }

        // Must run before the presenter calls, because setPlans and bindPlan use the adapter
        // created here.
        setupRecyclerView();

        presenter.attachView(this);
        presenter.load();
    }

    @Override
    protected void onDestroy() {
        // Guards detaching when no presenter was set.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    private void setupRecyclerView() {
        binding.planLayout.planContainer.setBackgroundResource(R.color.common_blue);
        binding.planLayout.planImage.setPadding(0, 0, 0, 0);
        binding.planLayout.planTitle.setTextColor(Color.WHITE);
        binding.planLayout.planTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_huge));
        binding.planLayout.planCheckBox.setVisibility(View.VISIBLE);

        // Keeps up/down focus movement within the plan list
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @SuppressWarnings("SuspiciousNameCombination")
            @Override
            public View onInterceptFocusSearch(final View focused, int direction) {
                // Example with three plans: if focus is on position 2, FOCUS_DOWN returns the
                // focused view and focus stays there. From position 1 it scrolls to position 2 and
                // returns that row.
                final int plans = getItemCount();
                final int currentFocus = getPosition(getFocusedChild());
                switch (direction) {
                    case View.FOCUS_UP:
                        // At the top row, returning the focused view stops focus from leaving the
                        // list upward.
                        if (currentFocus == 0) {
                            focusedIndex = currentFocus;
                            return focused;
                        } else {
                            focusedIndex = currentFocus - 1;
                            // findViewByPosition yields null when that row is not attached, and
                            // the framework then falls back to its own focus search.
                            return findViewByPosition(focusedIndex);
                        }

                    case View.FOCUS_RIGHT:
                        // Only brings the next row into view, then breaks out to the default focus
                        // search.
                        binding.recyclerView.scrollToPosition(currentFocus + 1);
                        break;

                    case View.FOCUS_DOWN:
                        if (currentFocus == plans - 1) {
                            focusedIndex = currentFocus;
                            return focused;
                        } else {
                            // Scrolling first helps the next row be laid out before it is looked
                            // up.
                            binding.recyclerView.scrollToPosition(currentFocus + 1);
                            focusedIndex = currentFocus + 1;
                            return findViewByPosition(focusedIndex);
                        }
                }
                // Reached only for FOCUS_RIGHT and directions not handled above, such as left.
                Log.d("FOCUS", "layoutManager::onInterceptFocusSearch(" + (focused == null ? "null" : focused.toString()) + direction);
                return super.onInterceptFocusSearch(focused, direction);
            }
        };
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);
        // Keeps focus on the same item when the adapter data changes.
        binding.recyclerView.setPreserveFocusAfterLayout(true);

        adapter = new DemoAdapter(new DemoAdapter.ItemListener() {
            @Override
            public void onItemLongClick(Plan plan) {
                Logger.log("Long click on %s", plan.getTitle());
                // A long click toggles the selection: a selected plan is cleared, otherwise it is
                // selected and, unless purchased, previewed.
                if (plan.isSelected()) {
                    presenter.clearPlan(plan);
                } else {
                    presenter.selectPlan(plan);
                    if (!purchased) {
                        presenter.previewPlan(plan);
                    }
                }
            }

            @Override
            public void onItemClick(Plan plan) {
                // A plain click only previews and never changes the selection.
                if (!purchased) {
                    presenter.previewPlan(plan);
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);

        final Context context = this;
        binding.btnPurchase.setOnClickListener(view -> openPurchaseScreen(context, view));
        binding.btnShowTrial.setOnClickListener(view -> onTrialFocusClick(view));
        binding.btnTrial.setOnClickListener(view -> onSubscribeClick(context, view));
        // The card and the checkbox both route to presenter.retry.
        binding.planLayout.planCard.setOnClickListener(view -> onRefreshClick(view));
        binding.planLayout.planCheckBox.setOnClickListener(view -> onRetryClick(view));
    }

    private static void openPurchaseScreen(Context context, View view) {
        Navigator.openPurchase(context);
    }

    private void onTrialFocusClick(View view) {
        showTrialButton();
    }

    private void onSubscribeClick(Context context, View view) {
        // Every press is tracked before branching.
        tracker.track("subscribe_pressed");
        if (trialAvailable) {
            // Cleared before startPurchase, so a second press opens the subscription screen rather
            // than starting another purchase.
            trialAvailable = false;
            presenter.startPurchase("fenlano_annual_android");
        } else {
            Navigator.openSubscription(context);
        }
    }

    private void onRefreshClick(View view) {
        presenter.retry();
    }

    private void onRetryClick(View view) {
        presenter.retry();
    }

    public void showContent() {
        // Reverses showLoadingMessage for the buttons and the progress bar; the loading message's
        // visibility is left as it was.
        binding.btnTrial.setVisibility(View.VISIBLE);
        binding.btnPurchase.setVisibility(View.VISIBLE);

        binding.progressBar.setVisibility(View.GONE);
    }

    public void finishDemo() {
        Navigator.openMain(this, true);
        finish();
    }

    public void showTrialButton() {
        binding.trialLayout.setVisibility(View.VISIBLE);
        binding.trialDetails.setVisibility(View.VISIBLE);
        if (DeviceUtils.isTv(this)) {
            Logger.log(">>> btnTrial.requestFocus();");
            // On TV this moves D-pad focus straight onto the trial button.
            binding.btnTrial.requestFocus();
        }
    }

    public void showLoadingIndicator() {
        // A null message hides the message text and shows only the progress bar.
        showLoadingMessage(null);
    }

    public void showLoadingMessage(String message) {
        // INVISIBLE keeps the buttons' layout space so the screen does not shift while loading.
        binding.btnTrial.setVisibility(View.INVISIBLE);
        binding.btnPurchase.setVisibility(View.INVISIBLE);

        binding.progressBar.setVisibility(View.VISIBLE);
        if (message != null) {
            binding.loadingMessage.setVisibility(View.VISIBLE);
            binding.loadingMessage.setText(message);
        } else {
            binding.loadingMessage.setVisibility(View.GONE);
        }
    }

    public void bindPlan(Plan plan) {
        binding.planLayout.planTitle.setText(plan.getTitle());

        // The trial badge is always hidden on this card.
        binding.planLayout.trialBadge.setVisibility(View.GONE);

        binding.planLayout.planCheckBox.setChecked(plan.isSelected());
        ((RequestBuilder) Glide.with(this).load(plan.getImageUrl()).k()).H0(r1.c_2.l()).B0(binding.planLayout.planImage);
        // Mirrors the bound plan as the selected row in the list.
        adapter.setSelected(plan);
    }

    public void setPlans(List plans) {
        adapter.setItems(plans);
    }

    void setTrialMode(boolean mode) {
        trialMode = mode;
        // True labels the button as a free trial start; false labels it subscribe.
        if (mode) {
            binding.btnTrial.setText(R.string.start_free_trial);
        } else {
            binding.btnTrial.setText(R.string.subscribe);
        }
    }

    public static Intent createIntent(Context context) {
        // Plain explicit intent with no extras.
        return new Intent(context, DemoActivity.class);
    }
}
