/*
 * Layout-change listener that calls refreshLayout on the captured MainActivity when the view's
 * height changes. Both $r8$classId branches behave the same.
 */
package app.billing.offers;

import android.view.View;

import com.fenlano.app.ui.main.MainActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int $r8$classId;
    public final MainActivity this$0;

    public LayoutChangeListener(MainActivity mainActivity, int i) {
        this.$r8$classId = i;
        this.this$0 = mainActivity;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int i9 = this.$r8$classId;
        MainActivity mainActivity = this.this$0;
        switch (i9) {
            case 0:
                int i10 = MainActivity.requestId;
                // i4 - i2 is the new bottom minus top and i8 - i6 is the old one. For example,
                // bounds of 0..200 before and 0..240 after give 240 != 200, so the layout
                // refreshes. Width-only changes are ignored.
                if (i4 - i2 != i8 - i6) {
                    mainActivity.refreshLayout();
                    return;
                }
                return;
            default:
                int i11 = MainActivity.requestId;
                if (i4 - i2 != i8 - i6) {
                    mainActivity.refreshLayout();
                    return;
                }
                return;
        }
    }
}
