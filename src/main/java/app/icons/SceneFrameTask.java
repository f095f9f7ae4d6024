/*
 * Selects, by kind, one of several actions to run on the object held in field n. Kinds 0 and 1
 * drive an 8-second story timer for the stories activity and the TV fragment. When time runs out
 * they restart the timer and show the current story, then invalidate the progress view. They
 * return a Pair of elapsed seconds and whether the timer is running. Kind 0 also, once per timer
 * cycle, sets the wave origin to the scene center when the scene's getScale threshold is reached.
 * The remaining kinds forward to a single method and return Unit.
 */
package app.icons;

import android.os.SystemClock;

import app.viewbinding.ActivityBinding;
import com.fenlano.app.ui.intro.stories.IntroStoriesActivity;
import com.fenlano.app.ui.introTv.MainIntroTvFragment;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;
import com.fenlano.app.ui.signup.SignupAndSubscribeFragment;
import d5.Pair;
import d5.Unit;
import effects.ActivityMainBinding;
import q5.Function0;
import r5.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

public final class SceneFrameTask extends r5.h_2 implements Function0 {
    /**
     * Set at construction; the other constructor arguments go to the superclass. obj is cast
     * according to kind, so a kind that does not match the stored object fails with
     * ClassCastException.
     */
    public final int kind;

    public SceneFrameTask(int i, Object obj, Class cls, String str, String str2, int i2, int i3, int i4) {
        super(i, obj, cls, str, str2, i2, i3);
        this.kind = i4;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.n;
        switch (i) {
            case 0:
                IntroStoriesActivity introStoriesActivity = (IntroStoriesActivity) obj;
                int i2 = IntroStoriesActivity.START_INDEX;
                introStoriesActivity.getClass();
                double nowSeconds = IntroStoriesActivity.nowSeconds();
                SceneTimer sceneTimer = introStoriesActivity.progressTimer;
                // time left until the timer restarts; none while it is paused
                Double remainingTime;
                // A paused timer has no remaining time, so it can never trigger the restart below.
                if (sceneTimer.pausedAt != null) {
                    remainingTime = null;
                } else {
                    remainingTime = 8.0d - sceneTimer.elapsed(nowSeconds);
                }
                // For example, an elapsed time of 8.02 gives −0.02, so the timer restarts and the
                // story is rebound. elapsed is read afterwards, so it is near zero for that frame.
                if (remainingTime != null && remainingTime.doubleValue() <= 0.0d) {
                    sceneTimer.restart(nowSeconds);
                    introStoriesActivity.bindStory();
                }
                double elapsed = sceneTimer.elapsed(nowSeconds);
                Object scenes = introStoriesActivity.scenes;
                if (scenes == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scenes");
                    throw null;
                }
                RenderLayer renderLayer = (RenderLayer) ((Map) scenes).get(introStoriesActivity.getCurrentStory());
                Double scale = renderLayer != null ? renderLayer.getScale() : null;
                // getScale acts as a time threshold within the cycle: TextScene's 2.6 fires at 2.6
                // s, and a null threshold never fires. Comparing currentIndex with cycleCount
                // limits this to once per timer cycle.
                if (scale != null && elapsed >= scale.doubleValue() && introStoriesActivity.currentIndex != sceneTimer.cycleCount) {
                    ActivityBinding activityBinding = introStoriesActivity.binding;
                    if (activityBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // With reduce motion on, currentIndex is left unchanged and no wave is set.
                    if (!activityBinding.scene.getReduceMotion()) {
                        introStoriesActivity.currentIndex = sceneTimer.cycleCount;
                        ActivityBinding activityBinding2 = introStoriesActivity.binding;
                        if (activityBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        BoardState metrics = activityBinding2.scene.getMetrics();
                        if (metrics != null) {
                            // Scene metrics are scaled by the display density. The wave radius is
                            // 115 × the scene density × the display density.
                            float f = introStoriesActivity.getResources().getDisplayMetrics().density;
                            ActivityMainBinding activityMainBinding = introStoriesActivity.wave;
                            if (activityMainBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("wave");
                                throw null;
                            }
                            activityMainBinding.setOrigin(metrics.getCenterX() * f, metrics.getCenterY() * f, metrics.getDensity() * 115.0f * f);
                        }
                    }
                }
                ActivityBinding activityBinding3 = introStoriesActivity.binding;
                if (activityBinding3 != null) {
                    // The overlay is redrawn on every invocation so it follows the elapsed time
                    // returned here.
                    activityBinding3.overlay.invalidate();
                    return new Pair(Double.valueOf(elapsed), Boolean.valueOf(sceneTimer.pausedAt == null));
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 1:
                MainIntroTvFragment mainIntroTvFragment = (MainIntroTvFragment) obj;
                ArrayList arrayList = MainIntroTvFragment.stories;
                mainIntroTvFragment.getClass();
                // Uptime in milliseconds converted to seconds, the unit the timer and the 8.0
                // limit use.
                double uptimeMillis = SystemClock.uptimeMillis() / 1000.0d;
                SceneTimer sceneTimer2 = mainIntroTvFragment.progress;
                Double remainingTime2 = null;
                if (sceneTimer2.pausedAt == null) {
                    remainingTime2 = 8.0d - sceneTimer2.elapsed(uptimeMillis);
                }
                if (remainingTime2 != null && remainingTime2.doubleValue() <= 0.0d) {
                    sceneTimer2.restart(uptimeMillis);
                    mainIntroTvFragment.showCurrentStory();
                }
                mainIntroTvFragment.getBinding().progressView.invalidate();
                return new Pair(Double.valueOf(sceneTimer2.elapsed(uptimeMillis)), Boolean.valueOf(sceneTimer2.pausedAt == null));
            case 2:
            case 3:
                ((d.A_2) obj).e();
                return Unit.INSTANCE;
            case 4:
            case 5:
                ((MenuBlocksFragment) obj).observeCheckoutSuccess();
                return Unit.INSTANCE;
            case 6:
            case 7:
            case 8:
            case 9:
            // Kinds 6–9 and any other value all go to the subscribe-state handler.
            default:
                SignupAndSubscribeFragment.handleSubscribeState((SignupAndSubscribeFragment) obj);
                return Unit.INSTANCE;
        }
    }
}
