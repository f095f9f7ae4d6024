/*
 * Decides whether a breach report has reached a final state and whether the sign-up card may
 * appear. Both answers depend on whether an unreviewed breach was found by the first check. A
 * FOUND report with an unreviewed breach found within 900 seconds of the watch's check time is not
 * settled and can show the card. Any other FOUND report is settled and never shows it.
 */
package com.fenlano.app.data.model;

import java.time.Instant;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BreachSignUpCard {

    public static final BreachSignUpCard INSTANCE = new BreachSignUpCard();

    /**
     * Window in seconds (15 minutes), compared strictly: a breach found 600 s after the check
     * counts, one found 900 s after does not.
     */
    private static final long SAME_CHECK_SECONDS = 900;

    private BreachSignUpCard() {}

    private final boolean foundByFirstCheck(BreachReport breachReport) {
        Instant instant = BreachDates.INSTANCE.instant(breachReport.getWatch().getCheckedAt());
        // An empty or unparseable check time means no breach can match, so the report counts as
        // not found by the first check.
        if (instant == null) {
            return false;
        }
        List<BreachReport.Breach> unreviewed = breachReport.getUnreviewed();
        if (unreviewed.isEmpty()) {
            return false;
        }
        for (BreachReport.Breach breach : unreviewed) {
            Instant instant2 = BreachDates.INSTANCE.instant(breach.getFoundAt());
            if (instant2 != null && Math.abs(instant2.getEpochSecond() - instant.getEpochSecond()) < SAME_CHECK_SECONDS) {
                return true;
            }
        }
        return false;
    }

    public final boolean settled(BreachReport breachReport) {
        Intrinsics.checkNotNullParameter(breachReport, "report");

        switch (breachReport.getState()) {
            case NOT_CHECKED:
            case CHECKING:
                break;
            case FOUND:
                if (!foundByFirstCheck(breachReport)) {
                    return true;
                }
                break;
            default:
                return true;
        }
        return false;
    }

    public final boolean shows(BreachReport breachReport, boolean enabled) {
        return enabled && breachReport != null && breachReport.getState() == BreachScannerState.FOUND && foundByFirstCheck(breachReport);
    }
}
