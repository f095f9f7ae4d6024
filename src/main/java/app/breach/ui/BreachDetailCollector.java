/*
 * Flow collector that rebuilds a BreachDetailFragment page each time a BreachReport is emitted. It
 * narrows the report to the account in the email argument when possible, finds the breach whose
 * name matches the name argument, and then fills the fragment's content container from scratch
 * with the fragment's BreachViews helpers. The page is a header, status chips, a facts section,
 * affected data, an optional description, next steps, the review button and two notes. When no
 * matching breach exists, the fragment's empty state runs, which clears the page and can close the
 * sheet.
 */
package app.breach.ui;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.SwitchAction;

import com.fenlano.app.R;
import com.fenlano.app.data.model.BreachDates;
import com.fenlano.app.data.model.BreachReport;
import com.fenlano.app.data.model.BreachTip;

import java.text.NumberFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

public final class BreachDetailCollector implements FlowCollector {
    public final BreachDetailFragment fragment;

    public BreachDetailCollector(BreachDetailFragment breachDetailFragment) {
        this.fragment = breachDetailFragment;
    }

    // Renders the breach named in the arguments, or the empty state when the report has no such breach.
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        BreachReport report = (BreachReport) obj;
        BreachDetailFragment fragment = this.fragment;
        // Without an email argument the full report is searched; with one, only(email) narrows it,
        // and a null result from only falls back to the full report rather than to nothing.
        String string = fragment.requireArguments().getString("email");
        if (string != null) {
            BreachReport onlyReport;
            if (report != null) {
                onlyReport = report.only(string);
            } else {
                onlyReport = null;
            }
            if (onlyReport != null) {
                report = onlyReport;
            }
        }
        Iterable breaches;
        BreachReport.Breach breach;
        // Linear search for the first breach whose name equals the name argument; a missing name
        // argument compares as an empty string, so it then matches only a breach whose name is
        // empty.
        if (report != null && (breaches = report.getBreaches()) != null) {
            Iterator it = breaches.iterator();
            Object found;
            while (true) {
                if (!it.hasNext()) {
                    found = null;
                    break;
                }
                Object next = it.next();
                String str = ((BreachReport.Breach) next).getName();
                String string2 = fragment.requireArguments().getString("name");
                if (string2 == null) {
                    string2 = "";
                }
                if (Intrinsics.areEqual(str, string2)) {
                    found = next;
                    break;
                }
            }
            breach = (BreachReport.Breach) found;
        } else {
            breach = null;
        }
        if (breach != null) {
            // Every emission clears and redraws the whole page, so views are never patched in
            // place and nothing from the previous report survives.
            fragment.getContent().removeAllViews();
            LinearLayout linearLayout = new LinearLayout(fragment.requireContext());
            linearLayout.setOrientation(0);
            linearLayout.setGravity(16);
            linearLayout.setPadding(fragment.getParts().dp((Integer) 4), linearLayout.getPaddingTop(), fragment.getParts().dp((Integer) 4), fragment.getParts().dp((Integer) 14));
            // Header row: a title view from createTitle, then a weighted column with the large
            // title and, only when non-empty, the domain.
            linearLayout.addView(fragment.getParts().createTitle(56, breach.getTitle()));
            LinearLayout linearLayout2 = new LinearLayout(fragment.requireContext());
            linearLayout2.setOrientation(1);
            linearLayout2.setPadding(fragment.getParts().dp((Integer) 14), linearLayout2.getPaddingTop(), linearLayout2.getPaddingRight(), linearLayout2.getPaddingBottom());
            linearLayout2.addView(BreachViews.createText$default(fragment.getParts(), breach.getTitle(), 26.0f, R.color.breach_report_primary, true, 48));
            if (breach.getDomain().length() > 0) {
                linearLayout2.addView(BreachViews.createText$default(fragment.getParts(), breach.getDomain(), 15.0f, R.color.breach_report_secondary, false, 56));
            }
            linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(0, -2, 1.0f));
            fragment.getContent().addView(linearLayout);
            com.google.android.flexbox.FlexboxLayout createChips = fragment.getParts().createChips();
            createChips.setPadding(fragment.getParts().dp((Integer) 4), createChips.getPaddingTop(), fragment.getParts().dp((Integer) 4), fragment.getParts().dp((Integer) 10));
            // Exactly one of the reviewed and unreviewed chips is added; the sensitive and
            // unverified chips are added on top when they apply.
            if (breach.isReviewed()) {
                BreachViews parts = fragment.getParts();
                String string3 = fragment.getString(R.string.breach_report_reviewed_chip);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                parts.addChip(createChips, string3, R.color.breach_report_success, R.color.breach_report_success_surface);
            } else {
                BreachViews parts2 = fragment.getParts();
                String string4 = fragment.getString(R.string.breach_report_unreviewed);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                parts2.addChip(createChips, string4, R.color.breach_report_warning, R.color.breach_report_warning_surface);
            }
            if (breach.getSensitive()) {
                BreachViews parts3 = fragment.getParts();
                String string5 = fragment.getString(R.string.breach_report_sensitive);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                parts3.addChip(createChips, string5, R.color.breach_report_danger, R.color.breach_report_danger_surface);
            }
            if (!breach.getVerified()) {
                BreachViews parts4 = fragment.getParts();
                String string6 = fragment.getString(R.string.breach_report_unverified_chip);
                Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                parts4.addChip(createChips, string6, R.color.breach_report_critical, R.color.breach_report_critical_surface);
            }
            fragment.getContent().addView(createChips);
            LinearLayout createSection = fragment.getParts().createSection(fragment.getContent(), null);
            // Facts rows as label and value pairs; the found date and pwn count are always
            // present, the seen and found-at rows only when they have data.
            List rows = CollectionsKt.createListBuilder();
            String string7 = fragment.getString(R.string.breach_report_detail_found);
            String longDay = BreachDates.INSTANCE.longDay(breach.getBreachDate(), fragment.getParts().currentLocale());
            rows.add(new kotlin.Pair(string7, longDay));
            String string8 = fragment.getString(R.string.breach_report_detail_pwned);
            // Grouping follows the helper's current locale, e.g. 1234567 becomes 1,234,567 in an
            // English locale.
            String format = NumberFormat.getInstance(fragment.getParts().currentLocale()).format(breach.getPwnCount());
            rows.add(new kotlin.Pair(string8, format));
            // Breach-specific emails win; when there are none, the report's own email stands in.
            // report is non-null here because the breach was found in it.
            List<String> emails = breach.getEmails();
            if (emails.isEmpty()) {
                emails = CollectionsKt.listOf(report.getEmail());
            }
            // Blank addresses are dropped, so an empty report email with no breach emails adds no
            // seen row; the rest are joined one per line, with a limit of -1 meaning no
            // truncation.
            ArrayList arrayList = new ArrayList();
            for (Object obj3 : emails) {
                String str2 = (String) obj3;
                if (str2.length() > 0) {
                    arrayList.add(obj3);
                }
            }
            if (!arrayList.isEmpty()) {
                rows.add(new kotlin.Pair(fragment.getString(R.string.breach_detail_seen), CollectionsKt.joinToString(arrayList, "\n", "", "", -1, "...", null)));
            }
            // Only a found-at value that BreachDates can turn into an Instant produces a row.
            Instant instant = BreachDates.INSTANCE.instant(breach.getFoundAt());
            if (instant != null) {
                rows.add(new kotlin.Pair(fragment.getString(R.string.breach_report_detail_found_at), fragment.getParts().formatDateTime(instant)));
            }
            List build = CollectionsKt.build(rows);
            // Indexed walk over the rows; each becomes a horizontal row with the label at weight 1
            // and the value at weight 1.4, so the value column gets about 58 percent of the shared
            // width.
            ListIterator listIterator = build.listIterator(0);
            int i = 0;
            while (true) {
                ListIterator rowIterator = listIterator;
                if (!rowIterator.hasNext()) {
                    break;
                }
                Object next2 = rowIterator.next();
                int i2 = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                kotlin.Pair pair = (kotlin.Pair) next2;
                String str3 = (String) pair.getFirst();
                String str4 = (String) pair.getSecond();
                LinearLayout linearLayout3 = new LinearLayout(fragment.requireContext());
                linearLayout3.setOrientation(0);
                linearLayout3.setPadding(fragment.getParts().dp((Integer) 18), fragment.getParts().dp((Integer) 12), fragment.getParts().dp((Integer) 18), fragment.getParts().dp((Integer) 12));
                linearLayout3.addView(BreachViews.createText$default(fragment.getParts(), str3, 15.0f, R.color.breach_report_secondary, false, 56), new LinearLayout.LayoutParams(0, -2, 1.0f));
                TextView createText$default = BreachViews.createText$default(fragment.getParts(), str4, 15.0f, 0, false, 60);
                createText$default.setGravity(8388613);
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.4f);
                layoutParams.setMarginStart(fragment.getParts().dp((Integer) 12));
                linearLayout3.addView(createText$default, layoutParams);
                createSection.addView(linearLayout3);
                // Dividers go only between rows: with four rows, dividers follow indexes 0, 1 and
                // 2 but not 3.
                if (i < CollectionsKt.getLastIndex(build)) {
                    fragment.getParts().addDivider(createSection);
                }
                i = i2;
            }
            BreachViews parts5 = fragment.getParts();
            ViewGroup content = fragment.getContent();
            BreachViews parts6 = fragment.getParts();
            String string9 = fragment.getString(R.string.breach_detail_affected);
            // The affected-data section is always added, even when the breach lists no data
            // classes, in which case its chip group stays empty.
            LinearLayout createSectionCard = BreachViews.createSectionCard(parts5, parts6.createSection(content, string9), 0, 0, 6);
            com.google.android.flexbox.FlexboxLayout createChips2 = fragment.getParts().createChips();
            Iterator<String> it2 = breach.getDataClasses().iterator();
            while (it2.hasNext()) {
                fragment.getParts().addDataClassChip(createChips2, it2.next(), true, null);
            }
            createSectionCard.addView(createChips2);
            // The description section is created only for a non-empty description.
            if (breach.getDescription().length() > 0) {
                LinearLayout createSectionCard2 = BreachViews.createSectionCard(fragment.getParts(), fragment.getParts().createSection(fragment.getContent(), fragment.getString(R.string.breach_detail_description)), 0, 0, 14);
                TextView createText$default2 = BreachViews.createText$default(fragment.getParts(), breach.getDescription(), 15.0f, 0, false, 60);
                createText$default2.setLineSpacing(fragment.getParts().dp((Integer) 3), 1.0f);
                createSectionCard2.addView(createText$default2);
            }
            BreachViews parts7 = fragment.getParts();
            ViewGroup content2 = fragment.getContent();
            BreachViews parts8 = fragment.getParts();
            String string10 = fragment.getString(R.string.breach_report_next_steps);
            LinearLayout createSectionCard3 = BreachViews.createSectionCard(parts7, parts8.createSection(content2, string10), 0, 0, 14);
            // Tips come from BreachTip.forBreach and are added in the order it returns them.
            for (BreachTip breachTip : BreachTip.Companion.forBreach(breach)) {
                fragment.getParts().addTip(createSectionCard3, breachTip);
            }
            ViewGroup content3 = fragment.getContent();
            BreachViews parts10 = fragment.getParts();
            // The button label and its second argument both follow the reviewed state, so the same
            // button offers undo after review and acknowledge before it.
            String string11 = fragment.getString(breach.isReviewed() ? R.string.breach_report_undo : R.string.breach_report_acknowledge);
            Intrinsics.checkNotNullExpressionValue(string11, "getString(...)");
            content3.addView(BreachViews.createButton$default(parts10, string11, breach.isReviewed(), 17.0f, 50, false, new SwitchAction(3, fragment, breach), 16));
            // A reviewed breach with a parseable acknowledged time shows that time; otherwise the
            // support sync text takes its place. The value is only used in the reviewed note.
            Instant instant2 = BreachDates.INSTANCE.instant(breach.getAcknowledgedAt());
            String formatInstant;
            if (instant2 != null) {
                formatInstant = fragment.getParts().formatDateTime(instant2);
            } else {
                formatInstant = fragment.getString(R.string.breach_report_support_sync);
                Intrinsics.checkNotNullExpressionValue(formatInstant, "getString(...)");
            }
            String string12 = breach.isReviewed() ? fragment.getString(R.string.breach_report_reviewed_note, formatInstant) : fragment.getString(R.string.breach_report_acknowledge_note);
            Intrinsics.checkNotNull(string12);
            ViewGroup content4 = fragment.getContent();
            TextView createText$default4 = BreachViews.createText$default(fragment.getParts(), string12, 13.0f, R.color.breach_report_secondary, false, 40);
            createText$default4.setPadding(fragment.getParts().dp((Integer) 12), fragment.getParts().dp((Integer) 14), fragment.getParts().dp((Integer) 12), createText$default4.getPaddingBottom());
            content4.addView(createText$default4);
            // The local note is always the last view on the page.
            ViewGroup content5 = fragment.getContent();
            BreachViews parts11 = fragment.getParts();
            String string13 = fragment.getString(R.string.breach_report_local_note);
            Intrinsics.checkNotNullExpressionValue(string13, "getString(...)");
            TextView createText$default5 = BreachViews.createText$default(parts11, string13, 12.0f, R.color.breach_report_secondary, false, 40);
            createText$default5.setPadding(fragment.getParts().dp((Integer) 12), fragment.getParts().dp((Integer) 20), fragment.getParts().dp((Integer) 12), createText$default5.getPaddingBottom());
            content5.addView(createText$default5);
        } else {
            // No matching breach: updateEmptyState with empty true and loading false clears the
            // content and closes the sheet when the fragment is added and its state is not saved.
            fragment.updateEmptyState(true, false);
        }
        return Unit.INSTANCE;
    }
}
