package breach;

import com.fenlano.app.R;
import com.fenlano.app.data.model.BreachReport;
import com.fenlano.app.ui.main.GlassTabBar;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The breach tab's badge (BreachScanCollector): each report sets the tab bar's count for the breach tab to the
 * breaches still to review, and a report without any (or no report) takes the badge away. kind is the caller's
 * variant; 2 is the main tab bar.
 */
public final class BreachScanItemCollector implements FlowCollector<BreachReport> {
    public final int kind;
    public final GlassTabBar tabBar;

    public BreachScanItemCollector(int kind, GlassTabBar tabBar) {
        this.kind = kind;
        this.tabBar = tabBar;
    }

    @Override
    public Object emit(BreachReport report, Continuation<? super Unit> continuation) {
        int count = report == null ? 0 : report.getUnreviewed().size();
        if (count > 0) {
            tabBar.badges.put(R.id.tab_proxies, count);
        } else {
            tabBar.badges.remove(R.id.tab_proxies);
        }
        tabBar.invalidate();
        return Unit.INSTANCE;
    }
}
