/*
 * Builds the breach scanner page in code, as a scroll view holding one vertical column, and
 * rebuilds that column from the store's current values each time the report, loading or
 * address-check flow emits. The state a rebuild reads is shared between taps and renderReport:
 * selectedEmail narrows the report and collapsedSections folds sections by title. A tap changes
 * that state and then redraws, opens a sheet through the child fragment manager, or launches a
 * BreachScanToggleJob in the store's scope. content and parts exist only between onCreateView and
 * onDestroyView, and outside that span renderReport does nothing.
 */
package com.fenlano.app.ui.main.breach;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBinding;

import com.fenlano.app.R;
import com.fenlano.app.data.model.BreachReport;
import com.fenlano.app.data.model.BreachScannerState;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.auth.remote.ApiContext;
import app.billing.ui.UpgradeStore;
import app.breach.ui.BreachDetailFragment;
import app.breach.ui.BreachInputFragment;
import app.breach.ui.BreachViews;
import app.breach.ui.HiltBreachScannerBase;
import app.ui.BaseActivity;
import app.menu.MenuToggleAction;
import app.auth.remote.BreachScanToggleJob;
import app.breach.ui.BreachResultToastCoroutineKt;
import app.breach.ui.SwipeRevealLayout;
import app.login.SwitchAction;
import M.f_2;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The breach tab (nav_proxies): the data breach scanner. It shows the store's report: the scanner
 * switch, the watched addresses and the breaches found, for all addresses or for the one picked
 * (selectedEmail). A breach opens BreachDetailFragment, "add an address" opens
 * BreachInputFragment; both are sheets over this screen. Every change of the report, of the
 * loading flag or of the scan state redraws the page through renderReport.
 */
public final class BreachScannerFragment extends HiltBreachScannerBase {
    public ApiContext store;
    public AppPreferences prefs;
    public AnalyticsTracker analytics;
    public UpgradeStore breachFormat;
    public BreachViews parts;
    /** The layout binding of the screen, when one is inflated; the page here is built in code. */
    public ViewBinding binding;
    /** The address the page is narrowed to, or null for every address. */
    public String selectedEmail;
    /** Titles of the sections folded by a tap on their header. */
    public final Set<String> collapsedSections = new HashSet<>();
    /**
     * The column renderReport fills. It is null before onCreateView and after onDestroyView, and
     * that null is what makes late redraws return early.
     */
    public LinearLayout content;

    public final ApiContext getStore() {
        ApiContext apiContext = this.store;
        if (apiContext != null) {
            return apiContext;
        }
        // Reading the store before it is assigned throws an uninitialized-property error. The
        // throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("store");
        throw null;
    }

    /** The breach store acts as this screen's view model. */
    public final ApiContext getViewModel() {
        return getStore();
    }

    public final LifecycleOwner getViewOwner() {
        return getViewLifecycleOwner();
    }

    public final BaseActivity requireHostActivity() {
        return (BaseActivity) requireActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view helper is made per view before the column, because the padding below is
        // converted to pixels through its dp.
        this.parts = new BreachViews(requireContext());
        NestedScrollView scrollView = new NestedScrollView(requireContext());
        scrollView.setBackgroundColor(requireContext().getColor(R.color.breach_report_surface));
        LinearLayout linearLayout = new LinearLayout(requireContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(this.parts.dp(16), this.parts.dp(24), this.parts.dp(16), this.parts.dp(32));
        this.content = linearLayout;
        // The width of -1 is MATCH_PARENT and the height of -2 is WRAP_CONTENT, so the column
        // grows with its rows and the scroll view scrolls it.
        scrollView.addView(linearLayout, new ViewGroup.LayoutParams(-1, -2));
        return scrollView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ApiContext apiContext = getStore();
        // Each flow redraws the page; collection follows the view's lifecycle.
        collect(apiContext.getBreachReport());
        collect(apiContext.loading);
        collect(apiContext.getAddressChecking());
        // Draws once at once, without waiting for the launched collectors to deliver their first
        // values.
        renderReport();
    }

    private void collect(kotlinx.coroutines.flow.Flow flow) {
        // The emitted value is ignored. Each emission only triggers a full rebuild that reads the
        // current values back from the store. The coroutine belongs to the view's lifecycle scope,
        // so collection stops when the view is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> flow.collect((value, emitContinuation) -> {
                    renderReport();
                    return Unit.INSTANCE;
                }, continuation));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each return to the screen asks the store for a refresh through refreshIfIdle.
        getStore().refreshIfIdle();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this, collectors or taps that still call renderReport find content null and leave
        // the page untouched.
        this.content = null;
        this.binding = null;
    }

    /** Narrows the page to one address. */
    public final void showAddress(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        this.selectedEmail = email;
        renderReport();
    }

    /** Back to every address, after the picked one turned out to have no breach left. */
    public final void resetForNoBreach() {
        this.selectedEmail = null;
        renderReport();
    }

    public final void onSectionClicked(String section) {
        Intrinsics.checkNotNullParameter(section, "section");
        // remove returns false when the title was absent, so the set toggles. A first tap on a
        // header adds its title and folds the section, and a second tap removes it and unfolds it.
        if (!this.collapsedSections.remove(section)) {
            this.collapsedSections.add(section);
        }
        renderReport();
    }

    public final void showBreachDetails(BreachReport.Breach breach) {
        Intrinsics.checkNotNullParameter(breach, "breach");
        BreachDetailFragment sheet = new BreachDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString("name", breach.getName());
        // The address is passed only while the page is narrowed to one.
        if (this.selectedEmail != null) {
            arguments.putString("email", this.selectedEmail);
        }
        sheet.setArguments(arguments);
        sheet.show(getChildFragmentManager(), "breach_detail");
    }

    public final void showAddAddress() {
        new BreachInputFragment().show(getChildFragmentManager(), "breach_input");
    }

    /** Rebuilds the page from the store's current report. */
    public final void renderReport() {
        LinearLayout page = this.content;
        BreachViews views = this.parts;
        // Guards against redraws before the view is built, after it is destroyed, or while the
        // fragment is detached.
        if (page == null || views == null || !isAdded()) {
            return;
        }
        // Every row and listener is made anew on each pass, so nothing from an earlier report
        // survives.
        page.removeAllViews();
        ApiContext apiContext = getStore();
        BreachReport report = (BreachReport) apiContext.getBreachReport().getValue();
        page.addView(BreachViews.createText$default(views, getString(R.string.breach_scanner_title), 26.0f, R.color.breach_report_primary, true, 48));
        // With no report yet, the page shows the title plus one line and stops. The line reads
        // loading when the loading flag is true and unavailable otherwise.
        if (report == null) {
            boolean loading = ((Boolean) apiContext.loading.getValue()).booleanValue();
            page.addView(BreachViews.createText$default(views, getString(loading ? R.string.breach_scanner_loading : R.string.breach_scanner_unavailable), 15.0f, R.color.breach_report_secondary, false, 56));
            return;
        }
        if (this.selectedEmail != null) {
            // From here on the page is built from the report narrowed by only, not the full one.
            report = report.only(this.selectedEmail);
        }
        BreachScannerState state = report.getState();
        boolean locked = report.getLocked() != null;
        LinearLayout scanner = views.createSection(page, 8, 12, 10);
        // The switch shows whether watching is enabled. It can be used only when the report is
        // unlocked and the state is neither INELIGIBLE nor CHECKING.
        views.addSwitchRow(scanner, getString(R.string.breach_scanner_watch), getString(R.string.breach_scanner_watch_sub),
                report.getWatch().getEnabled(), !locked && state != BreachScannerState.INELIGIBLE && state != BreachScannerState.CHECKING,
                report.getWatch().getEnabled() && !locked, checked -> {
                    toggleScanner(((Boolean) checked).booleanValue());
                    return Unit.INSTANCE;
                });
        // The alerts switch exists only while watching is on and the report is unlocked. It is
        // disabled during CHECKING.
        if (report.getWatch().getEnabled() && !locked) {
            views.addSwitchRow(scanner, getString(R.string.breach_scanner_alerts), getString(R.string.breach_scanner_alerts_sub),
                    report.getWatch().getEmailAlerts(), state != BreachScannerState.CHECKING, false, checked -> {
                        // This job runs in the store's own scope, not the view's lifecycle scope.
                        BuildersKt.launch(apiContext.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new BreachScanToggleJob(apiContext, ((Boolean) checked).booleanValue(), true));
                        return Unit.INSTANCE;
                    });
        }
        if (locked) {
            addLockedNote(page, views, report);
        }
        // For INELIGIBLE or OFF, the page ends after the switches and any locked note, with no
        // addresses or breaches.
        if (state == BreachScannerState.INELIGIBLE || state == BreachScannerState.OFF) {
            return;
        }
        // The row back to every address appears only while one address is picked.
        if (this.selectedEmail != null) {
            LinearLayout back = views.createSection(page, 8, 12, 10);
            views.addClickableRow(back, getString(R.string.breach_scanner_all_addresses), false, Collections.emptyList(), () -> {
                resetForNoBreach();
                return Unit.INSTANCE;
            });
        }
        List<BreachReport.Address> addresses = report.getEmails();
        String addressesTitle = getString(R.string.breach_scanner_addresses);
        if (!addresses.isEmpty()) {
            // section returns null when folded. The header is then drawn but its rows are skipped.
            LinearLayout addressSection = section(page, views, addressesTitle);
            if (addressSection != null) {
                for (int i = 0; i < addresses.size(); i++) {
                    // A divider follows every row except the last. With three addresses, rows 0
                    // and 1 get one and row 2 does not.
                    addAddressRow(addressSection, views, addresses.get(i), i < addresses.size() - 1);
                }
            }
        }
        if (report.getCanAddAddress()) {
            page.addView(BreachViews.createButton$default(views, getString(R.string.breach_scanner_add_address), false, 0.0f, 0, false, () -> {
                showAddAddress();
                return Unit.INSTANCE;
            }, 28));
        }
        List<BreachReport.Breach> breaches = report.getBreaches();
        String breachesTitle = getString(R.string.breach_scanner_breaches);
        // With no breaches, the text reads loading during CHECKING and none otherwise, and nothing
        // else follows.
        if (breaches.isEmpty()) {
            page.addView(BreachViews.createText$default(views, getString(state == BreachScannerState.CHECKING ? R.string.breach_scanner_loading : R.string.breach_scanner_none), 15.0f, R.color.breach_report_secondary, false, 56));
            return;
        }
        LinearLayout breachSection = section(page, views, breachesTitle);
        if (breachSection != null) {
            for (int i = 0; i < breaches.size(); i++) {
                BreachReport.Breach breach = breaches.get(i);
                // breach is a fresh local on each pass, so each row's tap opens its own breach.
                views.addClickableRow(breachSection, breach.getTitle(), i < breaches.size() - 1, Collections.emptyList(), () -> {
                    showBreachDetails(breach);
                    return Unit.INSTANCE;
                });
            }
        }
    }

    /** The scanner switch: on through the menu's toggle action, off sends the setting itself. */
    public final void toggleScanner(boolean enabled) {
        // Turning the scanner on goes through MenuToggleAction. Turning it off launches the toggle
        // job with false directly in the store's scope.
        if (enabled) {
            new MenuToggleAction(true, this).invoke();
            return;
        }
        ApiContext apiContext = getStore();
        BuildersKt.launch(apiContext.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BreachScanToggleJob(apiContext, false, null));
    }

    /**
     * One watched address: a tap narrows the page to it; an added address slides aside to reveal "Remove"
     * (SwitchAction 5); one still waiting for its confirmation offers "Resend".
     */
    private void addAddressRow(LinearLayout section, BreachViews views, BreachReport.Address address, boolean divider) {
        String email = address.getEmail();
        java.util.List<android.view.View> trailing = new java.util.ArrayList<>();
        // The status text is always the first trailing view. The resend button, when present,
        // comes after it.
        trailing.add(BreachViews.createText$default(views, rowStatus(address.getRowStatus()), 13.0f, R.color.breach_report_secondary, false, 56));
        if (address.isWaiting()) {
            trailing.add(BreachViews.createButton$default(views, getString(R.string.breach_scanner_resend), true, 13.0f, 36, false, () -> {
                resendConfirmation(email);
                return Unit.INSTANCE;
            }, 16));
        }
        LinearLayout holder = new LinearLayout(requireContext());
        holder.setOrientation(LinearLayout.VERTICAL);
        // addClickableRow only adds its row to a parent, so a throwaway holder receives it. The
        // row is then taken back out, because a view with a parent cannot be added elsewhere.
        views.addClickableRow(holder, email, false, trailing, new SwitchAction(6, this, address));
        LinearLayout row = (LinearLayout) holder.getChildAt(0);
        holder.removeView(row);
        // Paints the row with the same surface colour as the scroll view behind the page.
        row.setBackgroundColor(requireContext().getColor(R.color.breach_report_surface));
        // The sign-in address is added as a plain row. Every other address is wrapped in a
        // SwipeRevealLayout, and all of those share openRow.
        if (address.isSignIn()) {
            section.addView(row);
        } else {
            section.addView(new SwipeRevealLayout(requireContext(), row, getString(R.string.breach_scanner_remove),
                    requireContext().getColor(R.color.breach_report_danger), requireContext().getColor(R.color.breach_report_danger),
                    false, this.openRow, new SwitchAction(5, this, email)));
        }
        if (divider) {
            views.addDivider(section);
        }
    }

    /** The open swipe row of the address list (one at a time). */
    public final f_2 openRow = new f_2();

    /**
     * ToReview formats its count into the text. Any status not matched here, null included, reads
     * as not checked.
     */
    private String rowStatus(BreachReport.RowStatus status) {
        if (status instanceof BreachReport.RowStatus.ToReview) {
            return getString(R.string.breach_scanner_to_review, ((BreachReport.RowStatus.ToReview) status).getCount());
        } else if (status == BreachReport.RowStatus.AllReviewed.INSTANCE) {
            return getString(R.string.breach_scanner_all_reviewed);
        } else if (status == BreachReport.RowStatus.Clean.INSTANCE) {
            return getString(R.string.breach_scanner_clean);
        } else if (status == BreachReport.RowStatus.Waiting.INSTANCE) {
            return getString(R.string.breach_scanner_waiting);
        } else if (status == BreachReport.RowStatus.Declined.INSTANCE) {
            return getString(R.string.breach_scanner_declined);
        } else if (status == BreachReport.RowStatus.Paused.INSTANCE) {
            return getString(R.string.breach_scanner_paused);
        }
        return getString(R.string.breach_scanner_not_checked);
    }

    /** Sends the confirmation mail of a waiting address again; a refusal is toasted. */
    public final void resendConfirmation(String email) {
        // Runs in the view's lifecycle scope, so it is cancelled if the view is destroyed first.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> BreachResultToastCoroutineKt.BreachResultToastCoroutine(this, email, continuation));
    }

    /** A locked report: how many breaches hold the sign-in address, and the preview with e-mail and password. */
    private void addLockedNote(LinearLayout page, BreachViews views, BreachReport report) {
        // A null count is shown as 0.
        Integer count = report.getLocked().getCount();
        android.widget.TextView note = BreachViews.createText$default(views, getString(R.string.breach_scanner_locked, count == null ? 0 : count),
                15.0f, R.color.breach_report_secondary, false, 56);
        note.setPadding(views.dp(4), views.dp(12), views.dp(4), views.dp(8));
        page.addView(note);
        // The preview button is enabled only while the store's busy flag is false. A tap asks the
        // store to refresh through refreshIfIdle.
        page.addView(BreachViews.createButton$default(views, getString(R.string.breach_scanner_preview), false, 0.0f, 0, !getStore().getBusy().getValue(), () -> {
            getStore().refreshIfIdle();
            return Unit.INSTANCE;
        }, 12));
    }

    /** A section header that folds its section when tapped; returns null while folded. */
    private LinearLayout section(LinearLayout page, BreachViews views, String title) {
        // The header is drawn even while folded so that it can be tapped to unfold. Its title is
        // the key in collapsedSections, so two sections with the same title fold together.
        android.widget.TextView header = BreachViews.createText$default(views, title, 17.0f, R.color.breach_report_primary, true, 48);
        header.setPadding(views.dp(4), views.dp(20), views.dp(4), views.dp(8));
        header.setOnClickListener(v -> onSectionClicked(title));
        page.addView(header);
        // While folded, no section container is created, and the caller adds no rows.
        if (this.collapsedSections.contains(title)) {
            return null;
        }
        return views.createSection(page, 8, 12, 10);
    }
}
