package widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * The confetti overlay that app.util.AppUtils.addOverlay lays over a container: a burst of
 * coloured pieces thrown up from the top part of the view that fall and spin for three seconds,
 * after which the view removes itself. scale enlarges the pieces (1.25 on a TV). It takes no touches,
 * so the screen below stays usable.
 */
public final class DisplayType extends android.view.View {
    private static final int COUNT = 120;
    private static final long DURATION_MS = 3000L;
    private static final int[] COLORS = {0xFFF44336, 0xFFFFC107, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0, 0xFFFF9800};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] startX = new float[COUNT];
    private final float[] speedX = new float[COUNT];
    private final float[] speedY = new float[COUNT];
    private final float[] spin = new float[COUNT];
    private final int[] color = new int[COUNT];
    private final float pieceSize;
    private float progress;

    public DisplayType(Activity activity, float scale) {
        super(activity);
        this.pieceSize = 8f * scale * activity.getResources().getDisplayMetrics().density;
        Random random = new Random();
        for (int i = 0; i < COUNT; i++) {
            startX[i] = random.nextFloat();
            speedX[i] = (random.nextFloat() - 0.5f) * 0.6f;
            speedY[i] = -0.4f - random.nextFloat() * 0.8f;
            spin[i] = (random.nextFloat() - 0.5f) * 1440f;
            color[i] = COLORS[random.nextInt(COLORS.length)];
        }
        setClickable(false);
        setFocusable(false);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewParent parent = getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(DisplayType.this);
                }
            }
        });
        post(animator::start);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float t = progress * DURATION_MS / 1000f;
        // Positions are in view heights per second; 1.2 is the gravity that pulls each piece down.
        for (int i = 0; i < COUNT; i++) {
            float x = (startX[i] + speedX[i] * t) * width;
            float y = (0.3f + speedY[i] * t + 0.6f * t * t) * height;
            if (y > height + pieceSize) {
                continue;
            }
            paint.setColor(color[i]);
            paint.setAlpha((int) (255 * (1f - progress * progress)));
            canvas.save();
            canvas.rotate(spin[i] * t, x, y);
            canvas.drawRect(x - pieceSize / 2, y - pieceSize / 4, x + pieceSize / 2, y + pieceSize / 4, paint);
            canvas.restore();
        }
    }
}
