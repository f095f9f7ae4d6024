/*
 * Flow collector that keeps a BreachCardView in step with each emitted BreachReport: it toggles
 * the anchor's badge from the unreviewed list, then passes the report on to updateCard.
 */
package app.breach.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenlano.app.data.model.BreachReport;

import java.util.Collection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class BreachCardVisibilityCollector implements FlowCollector {
    public final BreachCardView card;

    public BreachCardVisibilityCollector(BreachCardView breachCardView) {
        this.card = breachCardView;
    }

    // Shows the badge over the anchor while the report has unreviewed breaches, then refreshes the card.
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Collection list;
        boolean z;
        BreachReport breachReport = (BreachReport) obj;
        if (breachReport != null) {
            list = breachReport.getUnreviewed();
        } else {
            list = null;
        }
        // A null report, or a null or empty unreviewed list, all count as nothing to review, so
        // the badge is hidden.
        if (list != null && !list.isEmpty()) {
            z = false;
        } else {
            z = true;
        }
        boolean z2 = !z;
        BreachCardView breachCardView = this.card;
        Drawable drawable = breachCardView.badgeIcon;
        View view = breachCardView.anchor;
        // The overlay is touched only when the state flips, so the same drawable is never added
        // twice; positionBadge then sets its bounds.
        if (z2 != breachCardView.visible) {
            breachCardView.visible = z2;
            if (!z) {
                view.getOverlay().add(drawable);
            } else {
                view.getOverlay().remove(drawable);
            }
            breachCardView.positionBadge();
        }
        breachCardView.updateCard(breachReport);
        return Unit.INSTANCE;
    }
}
