/*
 * Runnable that calls refreshLayout on the captured MainActivity. Every $r8$classId value takes
 * the same path, so the id doesn't change the outcome.
 */
package app.billing.offers;

import com.fenlano.app.ui.main.MainActivity;

public final class MainActivityRunnable implements Runnable {
    public final int $r8$classId;
    public final MainActivity this$0;

    public MainActivityRunnable(MainActivity mainActivity, int i) {
        this.$r8$classId = i;
        this.this$0 = mainActivity;
    }

    /**
     * The listeners below post instances with View.post, so refreshLayout runs later on the UI
     * thread rather than inside their callbacks.
     */
    @Override
    public final void run() {
        int i = this.$r8$classId;
        MainActivity mainActivity = this.this$0;
        switch (i) {
            case 0:
                int i2 = MainActivity.requestId;
                mainActivity.refreshLayout();
                return;
            case 1:
                int i3 = MainActivity.requestId;
                mainActivity.refreshLayout();
                return;
            default:
                int i4 = MainActivity.requestId;
                mainActivity.refreshLayout();
                return;
        }
    }
}
