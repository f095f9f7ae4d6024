/*
 * Turns touches on the story screen into navigation. On down, it records the start time and
 * position and sets finished before calling syncProgressTimer; on up or cancel, it clears finished
 * and calls it again. On up, a mostly horizontal drag longer than 50 dp pages by drag direction. A
 * tap shorter than 0.35 s that moves less than 20 dp pages by where it lands. Every event is
 * consumed.
 */
package app.icons;

import android.view.MotionEvent;
import android.view.View;

import com.fenlano.app.ui.intro.stories.IntroStoriesActivity;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final IntroStoriesActivity activity;
    public final float density;

    public SwipeTouchListener(IntroStoriesActivity introStoriesActivity, float f) {
        this.activity = introStoriesActivity;
        this.density = f;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        IntroStoriesActivity introStoriesActivity;
        int i = IntroStoriesActivity.START_INDEX;
        int actionMasked = motionEvent.getActionMasked();
        IntroStoriesActivity introStoriesActivity2 = this.activity;
        // Masked action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Moves and other
        // actions are consumed with no effect.
        if (actionMasked != 0) {
            if (actionMasked == 1) {
                // How long the finger was down, in seconds.
                double now = introStoriesActivity2.nowSeconds() - introStoriesActivity2.startTime;
                introStoriesActivity2.finished = false;
                introStoriesActivity2.syncProgressTimer();
                float x = motionEvent.getX() - introStoriesActivity2.touchX;
                float y = motionEvent.getY() - introStoriesActivity2.touchY;
                float abs = Math.abs(x);
                float f = this.density;
                // A swipe needs |dx| above 50 dp and |dx| greater than |dy|. For example, at
                // density 2, dx −150 and dy 40 is a leftward swipe and passes true. A release that
                // is neither a swipe nor a quick tap does nothing.
                if (abs <= 50 * f || Math.abs(x) <= Math.abs(y)) {
                    // a short tap: the left third goes back, the rest goes forward
                    if (now < 0.35d && Math.abs(x) < 20 * f && Math.abs(y) < 20 * f) {
                        introStoriesActivity = introStoriesActivity2;
                        introStoriesActivity.advanceOrRewind(motionEvent.getX() >= ((float) view.getWidth()) / 3.0f);
                    }
                } else {
                    introStoriesActivity2.advanceOrRewind(x < 0.0f);
                }
            } else if (actionMasked == 3) {
                introStoriesActivity2.finished = false;
                introStoriesActivity2.syncProgressTimer();
            }
            return true;
        }
        introStoriesActivity2.startTime = introStoriesActivity2.nowSeconds();
        introStoriesActivity2.touchX = motionEvent.getX();
        introStoriesActivity2.touchY = motionEvent.getY();
        introStoriesActivity2.finished = true;
        introStoriesActivity2.syncProgressTimer();
        return true;
    }
}
