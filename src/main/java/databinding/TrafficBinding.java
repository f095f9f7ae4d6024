/*
 * Inflates the menu's traffic card and looks up its rate, total and chart views by id once, so
 * callers use fields instead of findViewById.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenlano.app.R;
import com.fenlano.app.ui.main.menu.blocks.TrafficChartView;

/** Binding of the menu's traffic card (menu_traffic_card): each way's current rate and total, and the chart. */
public final class TrafficBinding implements ViewBinding {
    public final View root;
    public final TextView downloadRate;
    public final TextView uploadRate;
    public final TextView downloadTotal;
    public final TextView uploadTotal;
    public final TrafficChartView trafficView;

    /**
     * Lookups are not checked, so an id missing from the layout leaves its field null.
     */
    private TrafficBinding(View root) {
        this.root = root;
        this.downloadRate = root.findViewById(R.id.traffic_download_rate);
        this.uploadRate = root.findViewById(R.id.traffic_upload_rate);
        this.downloadTotal = root.findViewById(R.id.traffic_download_total);
        this.uploadTotal = root.findViewById(R.id.traffic_upload_total);
        this.trafficView = root.findViewById(R.id.traffic_chart);
    }

    public static TrafficBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller adds
        // getRoot() itself.
        return new TrafficBinding(inflater.inflate(R.layout.menu_traffic_card, parent, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
