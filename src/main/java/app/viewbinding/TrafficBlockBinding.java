/*
 * Binding for a traffic block: a LinearLayout root with title, value, download and upload text
 * views and a chart view, all passed in by the caller. A variant number is stored too, but getRoot
 * returns the same root whichever branch runs.
 */
package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlano.app.ui.main.menu.blocks.TrafficChartView;

import androidx.viewbinding.ViewBinding;

public final class TrafficBlockBinding implements ViewBinding {
    /**
     * Passed last in the constructor, after the views. The switch in getRoot maps 0 and every
     * other value to root alike.
     */
    public final int variant;
    public final LinearLayout root;
    public final TextView titleText;
    public final TextView valueText;
    public final TextView downloadText;
    public final TextView uploadText;
    public final TrafficChartView chartView;

    public TrafficBlockBinding(LinearLayout root, TextView titleText, TextView valueText, TextView downloadText,
            TextView uploadText, TrafficChartView chartView, int variant) {
        this.variant = variant;
        this.root = root;
        this.titleText = titleText;
        this.valueText = valueText;
        this.downloadText = downloadText;
        this.uploadText = uploadText;
        this.chartView = chartView;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return root;
            default:
                return root;
        }
    }
}
