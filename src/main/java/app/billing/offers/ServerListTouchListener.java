/*
 * Detects short taps on empty space in a RecyclerView. On ACTION_DOWN it records the raw position
 * and starts tracking, and a move past the system touch slop on either axis stops tracking. On
 * ACTION_UP within 300 ms while still tracking, it hit-tests the children. When no child lies
 * under the finger it calls performClick on the RecyclerView and consumes the event. In every
 * other case it returns false, so normal scrolling and child clicks go on as usual.
 */
package app.billing.offers;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlano.app.ui.main.ServerListFragment;

public final class ServerListTouchListener implements View.OnTouchListener {
    public boolean tracking;
    public int downX;
    public int downY;
    public final int touchSlop;

    public ServerListTouchListener(ServerListFragment fragment) {
        touchSlop = ViewConfiguration.get(fragment.requireContext()).getScaledTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Integer num;
        View touchedChild = null;
        if (event != null) {
            num = Integer.valueOf(event.getAction());
        } else {
            num = null;
        }
        // Action codes are 0 for ACTION_DOWN, 2 for ACTION_MOVE and 1 for ACTION_UP. A null event,
        // or any other action, falls through and returns false.
        if (num == null || num.intValue() != 0) {
            if (num == null || num.intValue() != 2) {
                // The gap from down to up must be under 300 ms. For example, down at 1000 and up
                // at 1250 passes, while up at 1300 does not.
                if (num != null && num.intValue() == 1 && tracking && event.getEventTime() - event.getDownTime() < 300L && (v instanceof RecyclerView)) {
                    RecyclerView recyclerView = (RecyclerView) v;
                    float x = event.getX();
                    float y = event.getY();
                    // Search children from the top-most one for the view under the tap
                    for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
                        View child = recyclerView.getChildAt(i);
                        float translationX = child.getTranslationX();
                        float translationY = child.getTranslationY();
                        // Child bounds include translation, so a child moved by animation is
                        // tested where it is drawn. Points on an edge count as inside.
                        if (x >= child.getLeft() + translationX && x <= child.getRight() + translationX) {
                            float top = child.getTop() + translationY;
                            float bottom = child.getBottom() + translationY;
                            if (y >= top && y <= bottom) {
                                touchedChild = child;
                                break;
                            }
                        }
                    }
                    timber.log.Timber.d("=====> childView: " + touchedChild);
                    if (touchedChild == null) {
                        // Returning true consumes the up event. When a child was hit, returning
                        // false leaves the event to the child.
                        recyclerView.performClick();
                        return true;
                    }
                    return false;
                }
            } else if (tracking) {
                float dx = Math.abs(event.getRawX() - downX);
                float slop = touchSlop;
                // Each axis is tested on its own. With a 16 px slop, moving 10 px in x and 20 px
                // in y ends tracking.
                if (dx > slop || Math.abs(event.getRawY() - downY) > slop) {
                    tracking = false;
                    return false;
                }
            }
            return false;
        }
        // Raw screen coordinates are used for the slop test, so scrolling of the view itself does
        // not shift the reference point.
        downX = (int) event.getRawX();
        downY = (int) event.getRawY();
        tracking = true;
        return false;
    }
}
