/*
 * Draws a connection indicator over a globe view: a pulsing radial glow around the globe, and a
 * tapered ribbon that bends from the globe's centre to the marker's projected screen point and is
 * filled with a gradient aligned to that direction. onDraw reads the camera, projection and marker
 * location from the attached ServerMapView and projects the point, pinning it to the rim when it
 * faces away. It then spring-smooths the ribbon's bend, builds the outline into wavePath and hands
 * it to drawRing for filling. Connection state picks ring colours and a short connect pulse, and a
 * non-FULL tier freezes the time-based terms. Choreographer frames are requested only while the
 * view is attached, visible and at FULL tier.
 */
package app.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.View;

import app.detail.DetailTier;
import app.internal.GradientStops;
import app.math.Interpolation;

import java.util.Arrays;

/* PulseMarkerView: glow ring around the globe plus a tapered Bezier trail from the globe centre to the marker */
public final class PulseMarkerView extends View {
    /* ring color for the current state; set in updateRingColors */
    public int ringColor;
    /* ring alpha for the current state; set in updateRingColors */
    public float ringAlpha;
    /**
     * A null state falls to the default ring colours; CONNECTED also drives the connect pulse in
     * onDraw.
     */
    public ConnectionState state;
    /**
     * Defaults to FULL in the constructor; any other tier makes getStill return true.
     */
    public DetailTier tier;
    /**
     * Source of the camera, projection and marker data; while it is null only the glow is drawn.
     */
    public ServerMapView globe;

    /* reusable buffers — allocated once, reused every draw call */
    public final float[] outPoint = new float[4];
    /**
     * Closed outline of the ribbon, rebuilt in onDraw and filled by drawRing.
     */
    public final Path wavePath = new Path();
    /**
     * Open polyline for the short bright segment that is drawn only while the connect pulse runs.
     */
    public final Path trailPath = new Path();
    /**
     * Reused for both circles that are clipped out, so it is rewound before each use.
     */
    public final Path clipPath = new Path();
    /**
     * Shared by the glow and ring shaders; each use starts with setScale, which replaces any
     * earlier transform.
     */
    public final Matrix matrix = new Matrix();
    public final Paint gradientPaint = new Paint(1);
    public final Paint strokePaint;
    public final Paint glowPaint;
    /**
     * Ring gradient in unit space along x from 0 to 1, rebuilt only when lastKey changes.
     */
    public LinearGradient gradient;
    public final RadialGradient glowShader;
    public final float density;
    public final boolean darkMode;
    public long lastKey;
    /**
     * Scratch space for at most six stops, the most drawRing can add; only the first stops.count
     * entries are meaningful.
     */
    public final float[] stopPositions;
    public final int[] stopColors;
    /**
     * Eased connect progress from 0 to 1; 1 means no pulse is in flight.
     */
    public float pulse;
    public float connectedFactor;
    /**
     * Set while the marker is fully faded, so the next visible frame restarts the spring at the
     * marker instead of carrying old motion.
     */
    public boolean needsReset;
    public ConnectionState previousState;
    /**
     * NaN while not connected or before the pulse has been started.
     */
    public double connectStartTime;
    /* spring-smoothed control point of the trail curve */
    public float trailX;
    public float trailY;
    /**
     * Spring velocity in pixels per second; it is zeroed whenever the trail point is snapped.
     */
    public float velocityX;
    public float velocityY;
    /**
     * NaN before the first frame, which makes the first spring step use a zero time step.
     */
    public double lastFrameTime;
    public float centerX;
    public float centerY;
    public float radius;
    /**
     * Guards against posting the same frame callback twice.
     */
    public boolean frameScheduled;
    public final FrameCallback frameCallback;
    /**
     * True for every tier except FULL, which pins the oscillations to fixed mid values and skips
     * the spring and the pulse.
     */
    private final boolean getStill() {
        return tier != DetailTier.FULL;
    }

    /**
     * Fills wavePath with a linear gradient laid from the globe centre toward the given point;
     * radiusScale stretches the unit gradient to that distance, and radiusFactor and pulseCut
     * shape the stop alphas.
     */
    public final void drawRing(Canvas canvas, float pointX, float pointY, float radiusScale, float radiusFactor, float pulseCut, int color, float alpha) {
        // Packs the inputs into one cache key: radiusFactor*200 above bit 40, pulseCut*500 above
        // bit 24 and the colour's RGB in the low 24 bits, so the colour's alpha byte does not
        // affect caching.
        long key = (long) (radiusFactor * 200) << 40 | (long) (pulseCut * 500) << 24 | color & 0xFFFFFFL;
        if (key != lastKey || gradient == null) {
            lastKey = key;
            GradientStops stops = new GradientStops();
            addStop(stops, this, color, radiusFactor, pulseCut, 0f);
            addStop(stops, this, color, radiusFactor, pulseCut, Math.min(0.9f, radiusFactor * 0.9f));
            addStop(stops, this, color, radiusFactor, pulseCut, Math.min(0.97f, radiusFactor * 1.6f));
            // A cut below 1 adds stops 0.03 on each side of it, giving the soft edge beyond which
            // the ring is transparent.
            if (pulseCut < 1f) {
                addStop(stops, this, color, radiusFactor, pulseCut, pulseCut - 0.03f);
                addStop(stops, this, color, radiusFactor, pulseCut, pulseCut + 0.03f);
            }
            addStop(stops, this, color, radiusFactor, pulseCut, 1f);
            int[] sortColors = stopColors;
            float[] sortPositions = stopPositions;
            int count = stops.count;
            // Insertion sort by position, swapping colours in step, since the LinearGradient
            // constructor expects positions in ascending order.
            for (int i = 1; i < count; i++) {
                for (int j = i; j > 0 && sortPositions[j - 1] > sortPositions[j]; j--) {
                    float tpos = sortPositions[j - 1];
                    sortPositions[j - 1] = sortPositions[j];
                    sortPositions[j] = tpos;
                    int tcolor = sortColors[j - 1];
                    sortColors[j - 1] = sortColors[j];
                    sortColors[j] = tcolor;
                }
            }

            // Copies only the valid prefix because the scratch arrays are always six long.
            int[] colors = Arrays.copyOf(sortColors, stops.count);
            float[] positions = Arrays.copyOf(sortPositions, stops.count);
            gradient = new LinearGradient(0f, 0f, 1f, 0f, colors, positions, Shader.TileMode.CLAMP);
        }
        Matrix matrix = this.matrix;
        matrix.setScale(radiusScale, radiusScale);
        // Angle of the centre-to-point direction in degrees; the matrix scales, then rotates, then
        // translates, so the unit x axis maps onto that direction starting at the globe centre.
        float angle = (float) ((float) Math.atan2(pointY - centerY, pointX - centerX) * 180 / 3.141592653589793);
        matrix.postRotate(angle);
        matrix.postTranslate(centerX, centerY);
        Shader shader = gradient;
        shader.setLocalMatrix(matrix);
        LinearGradient shader2 = gradient;
        Paint paint = this.gradientPaint;
        paint.setShader(shader2);
        paint.setAlpha((int) (com.bumptech.glide.d_2.h(alpha, 0f, 1f) * 255));
        canvas.drawPath(wavePath, paint);
    }

    /**
     * Picks ringColor and ringAlpha from the state; the branches are chosen through the generated
     * switch map, and a null state takes the default branch.
     */
    public final void updateRingColors(double elapsed) {
        ConnectionState state = this.state;
        switch (state == null ? -1 : ConnectionStateSwitchMap.$SwitchMap$app$map$ConnectionState[state.ordinal()]) {
            case 1 -> {
                ringColor = -9724164;
                // Animated alpha is a sine at 1.4 cycles per second mapped into 0.55 to 1.0.
                ringAlpha = getStill() ? 0.8f : (float) ((Math.sin(elapsed * 2 * 3.141592653589793 * 1.4) * 0.5 + 0.5) * 0.45 + 0.55);
            }
            case 2 -> {
                ringColor = -11286128;
                // Animated alpha follows a sine with a 1.8 second period mapped into 0.75 to 1.0.
                ringAlpha = getStill() ? 0.9f : (float) ((Math.sin(elapsed * 2 * 3.141592653589793 / 1.8) * 0.5 + 0.5) * 0.25 + 0.75);
            }
            default -> {
                boolean dark = darkMode;
                ringColor = !dark ? -14737633 : -9724164;
                ringAlpha = dark ? 0.75f : 0.7f;
            }
        }
    }

    /**
     * Quadratic Bezier x from centerX to endX whose control point is 2*trailX minus the midpoint,
     * so at time 0.5 the curve passes exactly through trailX: 0.25*start + 0.5*(2*trail - mid) +
     * 0.25*end = trail.
     */
    public final float bezierX(float time, float endX) {
        float startX = centerX;
        float control = trailX * 2;
        float inv = 1 - time;
        return inv * inv * startX + 2 * inv * time * (control - (startX + endX) / 2) + time * time * endX;
    }

    public final float bezierY(float time, float endY) {
        float startY = centerY;
        float control = trailY * 2;
        float inv = 1 - time;
        return inv * inv * startY + 2 * inv * time * (control - (startY + endY) / 2) + time * time * endY;
    }

    /**
     * Frames are wanted only at FULL tier, when attached, and when window visibility is 0, which
     * is View.VISIBLE.
     */
    public final void updateFrameCallback() {
        boolean needsFrames = !getStill() && isAttachedToWindow() && getWindowVisibility() == 0;
        FrameCallback callback = frameCallback;
        if (needsFrames && !frameScheduled) {
            frameScheduled = true;
            // Posts once and sets frameScheduled, so repeated calls while frames are wanted do not
            // queue duplicates.
            Choreographer.getInstance().postFrameCallback(callback);
        } else if (!needsFrames) {
            frameScheduled = false;
            Choreographer.getInstance().removeFrameCallback(callback);
        }
    }

    public final ServerMapView getGlobe() {
        return globe;
    }

    public final ConnectionState getState() {
        return state;
    }

    public final DetailTier getTier() {
        return tier;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateFrameCallback();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clears the flag together with the removal so a later attach posts again.
        frameScheduled = false;
        Choreographer.getInstance().removeFrameCallback(frameCallback);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn until a positive radius is set.
        if (radius <= 0f) return;
        double elapsed = SystemClock.uptimeMillis() / 1000.0;
        // Glow scale swings between 0.99 and 1.03 over a 4.4 second period; the still tier uses
        // the midpoint 0.5, giving 1.01.
        float glowScale = (float) ((getStill() ? 0.5 : (1 - Math.cos(elapsed * 6.283185307179586 / 4.4)) / 2) * 0.04 + 0.99);
        float glowPulse = (float) (!getStill() ? (1 - Math.cos(6.283185307179586 * elapsed / 4.4)) / 2 : 0.5);
        boolean dark = darkMode;
        float glowBase = dark ? 0.08f : 0.2f;
        float glowPeak = dark ? 0.22f : 0.7f;
        float glowRadius = radius * glowScale;
        Matrix matrix = this.matrix;
        matrix.setScale(glowRadius, glowRadius);
        matrix.postTranslate(centerX, centerY);
        RadialGradient glow = glowShader;
        glow.setLocalMatrix(matrix);
        glowPaint.setShader(glow);
        // Alpha runs between base and peak with the same 4.4 second cycle; in dark mode that is
        // 0.08 to 0.22, about 20 to 56 of 255.
        glowPaint.setAlpha((int) (255 * (glowBase + (glowPeak - glowBase) * glowPulse)));
        // The radial shader is transparent inside 0.82 of the radius, so this paints a halo band
        // near the rim rather than a disc.
        canvas.drawCircle(centerX, centerY, glowRadius, glowPaint);
        ServerMapView globe = this.globe;
        if (globe == null || globe.getCamera().overlayHidden) return;
        float[] scratchPoint = globe.scratchPoint;
        GlobeProjection proj = globe.projection;
        float[] out = outPoint;
        GlobeVector lp = globe.camera.markerLocation;
        if (lp == null || globe.area.isEmpty() || globe.mapData == null) return;
        globe.updateProjection();
        float unitX = proj.toScreenX(lp);
        float unitY = proj.toScreenYVector(lp);
        // A depth of 0.02 or less counts as behind the globe.
        boolean front = proj.depthOf(lp) > 0.02;
        if (front) {
            out[0] = unitX;
            out[1] = unitY;
        } else {
            /* marker behind the globe: project it onto the globe's rim */
            float deltaX = unitX - proj.centerX;
            float deltaY = unitY - proj.centerY;
            // The 1e-06 floor avoids dividing by zero when the projected point lies exactly on the
            // centre.
            float distance = Math.max((float) Math.hypot(deltaX, deltaY), 1e-06f);
            float sx = proj.centerX + proj.radius * (deltaX / distance);
            float sy = proj.centerY + proj.radius * (deltaY / distance);
            scratchPoint[0] = sx;
            scratchPoint[1] = sy;
            out[0] = sx;
            out[1] = sy;
        }
        // out holds x, y, an icon-visible flag and the icon size; the icon counts as visible only
        // in front and when the camera does not hide it.
        out[2] = front && !globe.camera.iconHidden ? 1.0f : 0f;
        out[3] = globe.getIconSize();
        float markerAlpha = globe.getMarkerAlpha();
        // A faded marker skips the trail and arms needsReset.
        if (markerAlpha <= 0f) {
            needsReset = true;
            return;
        }
        float targetX = out[0];
        float targetY = out[1];
        boolean visible = out[2] > 0f;
        float iconSize = out[3];
        ConnectionState st = state;
        ConnectionState prev = previousState;
        previousState = st;
        pulse = 1.0f;
        connectedFactor = st == ConnectionState.CONNECTED ? 1.0f : 0f;
        if (st != ConnectionState.CONNECTED) {
            connectStartTime = Double.NaN;
        } else if (!getStill()) {
            if (Double.isNaN(connectStartTime)) {
                // A change into CONNECTED from another non-null state starts the pulse now;
                // otherwise the start is placed ten seconds back, so the 0.9 second ramp ratio
                // already exceeds one and no pulse plays.
                connectStartTime = prev != null && prev != ConnectionState.CONNECTED ? elapsed : elapsed - 10.0;
            }
            double progress = com.bumptech.glide.d_2.g((elapsed - connectStartTime) / 0.9, 0.0, 1.0);
            // Ease-out curve: at progress 0.5 the pulse is 1 - 0.25 = 0.75.
            float easedPulse = (float) (1.0 - Math.pow(1.0 - progress, 2));
            // Keeps redrawing until the pulse completes, even without frame callbacks.
            if (easedPulse < 1.0f) postInvalidateOnAnimation();
            pulse = easedPulse;
            connectedFactor = easedPulse;
        }
        float pulse = this.pulse;
        float connectFactor = connectedFactor;
        float dx = targetX - centerX;
        float dy = targetY - centerY;
        // The one-pixel floor keeps the normal finite when the marker sits on the centre.
        float sqrt = Math.max((float) Math.hypot(dx, dy), 1.0f);
        float normalX = -dy / sqrt;
        float normalY = dx / sqrt;
        // Flips the perpendicular so its y component is never positive, meaning the bend always
        // bows upward on screen whichever side the marker is on.
        if (normalY > 0f) {
            normalX = -normalX;
            normalY = -normalY;
        }
        // The bend target is the midpoint pushed sideways by 6% of the distance, scaled by the
        // connect factor, so the curve is straight while disconnected.
        float controlX = ((centerX + targetX) / 2) + (normalX * sqrt * 0.06f * connectFactor);
        float controlY = ((centerY + targetY) / 2) + (normalY * sqrt * 0.06f * connectFactor);
        if (needsReset && !getStill()) {
            trailX = targetX;
            trailY = targetY;
            velocityX = 0f;
            velocityY = 0f;
            needsReset = false;
        } else if (getStill() || Float.isNaN(trailX)) {
            trailX = controlX;
            trailY = controlY;
            velocityX = 0f;
            velocityY = 0f;
        } else {
            // Time step is capped at 1/30 second so a long pause between frames cannot make the
            // spring jump.
            float deltaSeconds = Double.isNaN(lastFrameTime) ? 0.0f : (float) Math.min(Math.max(elapsed - lastFrameTime, 0.0), 0.03333333333333333);
            // Damped spring with stiffness 55 and damping 6; velocity is updated first, then
            // position uses the new velocity.
            float nextVelocityX = velocityX + ((controlX - trailX) * 55 - 6 * velocityX) * deltaSeconds;
            velocityX = nextVelocityX;
            float nextVelocityY = velocityY + ((controlY - trailY) * 55 - 6 * velocityY) * deltaSeconds;
            velocityY = nextVelocityY;
            trailX += nextVelocityX * deltaSeconds;
            trailY += nextVelocityY * deltaSeconds;
        }
        lastFrameTime = elapsed;
        // The ratio is zero at 1.5 radii from the centre and reaches one at 2.2 radii, so the
        // trail fades in as the marker moves away from the globe.
        float finalAlpha = com.bumptech.glide.d_2.h((sqrt - 1.5f * radius) / (radius * 0.7f), 0.0f, 1.0f) * markerAlpha;
        if (finalAlpha <= 0f) return;
        canvas.save();
        Path clip = clipPath;
        clip.rewind();
        // Clips out a disc slightly smaller than the glow, 2 dp inside it, so the ribbon never
        // paints over the globe.
        clip.addCircle(centerX, centerY, radius * glowScale - 2 * density, Path.Direction.CW);
        canvas.clipOutPath(clip);
        if (visible) {
            clip.rewind();
            // Also clips out the icon's disc so the ribbon ends beneath the icon rather than over
            // it.
            clip.addCircle(targetX, targetY, iconSize / 2.0f, Path.Direction.CW);
            canvas.clipOutPath(clip);
        }
        float width = radius * 0.84f * glowScale;
        // Recovers the curve's control point from the smoothed trail point, matching bezierX and
        // bezierY.
        float controlDx = (2 * trailX) - ((centerX + targetX) / 2);
        float controlDy = (2 * trailY) - ((centerY + targetY) / 2);
        float decay = 1.65f * width;
        float decay2 = decay / 2.0f;
        Path wavePath = this.wavePath;
        wavePath.rewind();
        float minWidth = 1.4f * density;
        // Side 0 walks samples 0 to 40 along one edge and side 1 walks back from 40 to 0 along the
        // other, so the two edges join into one closed outline.
        for (int side = 0; side < 2; side++) {
            for (int i = 0; i < 41; i++) {
                // The exponent 1.6 packs samples toward the globe end, where the width changes
                // fastest.
                float time = (float) Math.pow((float) (side == 0 ? i : 40 - i) / 40, 1.6f);
                float t = 1 - time;
                float c0 = t * t;
                float twoInv = 2 * t;
                float c1 = 2 * t * time;
                float c2 = time * time;
                float twoTime = 2 * time;
                /* derivative of the quadratic Bezier at this sample */
                float tangentX = Interpolation.bezierTangent(targetX, controlDx, twoTime, (controlDx - centerX) * twoInv);
                float tangentY = Interpolation.bezierTangent(targetY, controlDy, twoTime, (controlDy - centerY) * twoInv);
                float magnitude = Math.max((float) Math.hypot(tangentX, tangentY), 0.001f);
                // Width follows a Gaussian in distance from the centre, from the full width at the
                // globe down to minWidth; one decay2 along the curve leaves about 37% of the
                // excess width.
                float width2 = (width - minWidth) * ((float) Math.exp(-((time * sqrt) / decay2) * ((time * sqrt) / decay2))) + minWidth;
                float shift = (side == 0 ? 1 : -1) * width2;
                // Offsets the curve point along the unit normal (-tangentY, tangentX) by the
                // signed half-width.
                float px = c0 * centerX + c1 * controlDx + c2 * targetX - (tangentY / magnitude) * shift;
                float py = c0 * centerY + c1 * controlDy + c2 * targetY + (tangentX / magnitude) * shift;
                if (side == 0 && i == 0) {
                    wavePath.moveTo(px, py);
                } else {
                    wavePath.lineTo(px, py);
                }
            }
        }
        wavePath.close();
        // Gradient span relative to the distance; for radius 100, glowScale 1 and distance 400,
        // decay is 138.6 and this gives 0.298.
        float radiusScale = Math.min(0.95f, (0.86f * decay) / sqrt);
        if (pulse < 1.0f) {
            // During the pulse a base ring is drawn first, then the state ring cut at the pulse
            // position on top of it.
            drawRing(canvas, targetX, targetY, sqrt, radiusScale, 1.0f, -9724164, 0.75f * finalAlpha);
            updateRingColors(elapsed);
            drawRing(canvas, targetX, targetY, sqrt, radiusScale, pulse, -11286128, ringAlpha * finalAlpha);
            // The bright segment covers the 0.22 of curve time just behind the pulse front, from
            // fadeCut to pulse in 24 steps.
            float fadeCut = Math.max(0.0f, pulse - 0.22f);
            Path trailPath = this.trailPath;
            trailPath.rewind();
            trailPath.moveTo(bezierX(fadeCut, targetX), bezierY(fadeCut, targetY));
            for (int i = 1; i < 25; i++) {
                float cut = fadeCut + ((pulse - fadeCut) * i / 24);
                trailPath.lineTo(bezierX(cut, targetX), bezierY(cut, targetY));
            }
            float cutAlpha = com.bumptech.glide.d_2.h(0.0f, 0.0f, 1.0f);
            LinearGradient shader = new LinearGradient(bezierX(fadeCut, targetX), bezierY(fadeCut, targetY), bezierX(pulse, targetX), bezierY(pulse, targetY), 0x53c990 | ((int) (Color.alpha(-11286128) * cutAlpha) << 24), -11286128, Shader.TileMode.CLAMP);
            Paint stroke = strokePaint;
            stroke.setShader(shader);
            stroke.setAlpha((int) (255 * finalAlpha));
            canvas.drawPath(trailPath, stroke);
            // Restore balances the save above on this early-return path as well.
            canvas.restore();
            return;
        }
        updateRingColors(elapsed);
        drawRing(canvas, targetX, targetY, sqrt, radiusScale, 1.0f, ringColor, ringAlpha * finalAlpha);
        canvas.restore();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateFrameCallback();
    }

    public final void setGlobe(ServerMapView value) {
        globe = value;
    }

    public final void setState(ConnectionState value) {
        // Setting the same state is a no-op, so no redraw is queued.
        if (state == value) return;
        state = value;
        invalidate();
    }

    public final void setTier(DetailTier value) {
        tier = value;
        // A tier change can start or stop frame callbacks, so they are re-evaluated before
        // redrawing.
        updateFrameCallback();
        invalidate();
    }

    /**
     * Appends one gradient stop unless a stop within 0.0001 already exists at that position, which
     * keeps the count within the six-slot scratch arrays.
     */
    public static final void addStop(GradientStops stops, PulseMarkerView view, int color, float radiusFactor, float pulseCut, float position) {
        float[] pos = view.stopPositions;
        int[] colors = view.stopColors;
        float clamped = com.bumptech.glide.d_2.h(position, 0f, 1f);
        int index = stops.count;
        for (int k = 0; k < index; k++) {
            if (Math.abs(clamped - pos[k]) <= 0.0001f) return;
        }
        pos[index] = clamped;
        float appearRadius = Math.min(0.9f, radiusFactor * 0.9f);
        float closeRadius = Math.min(0.97f, radiusFactor * 1.6f);
        // Alpha rises from 0.05 to 0.12 up to appearRadius, then to 0.95 at closeRadius, then to 1
        // at the end; with radiusFactor 0.5 those points are 0.45 and 0.8.
        float fadeInAlpha = clamped <= appearRadius
                ? 0.05f + (0.06999999f * (appearRadius > 0f ? clamped / appearRadius : 1.0f))
                : clamped <= closeRadius
                ? 0.12f + 0.83f * ((clamped - appearRadius) / Math.max(closeRadius - appearRadius, 0.0001f))
                : 0.95f + 0.05f * ((clamped - closeRadius) / Math.max(1 - closeRadius, 0.0001f));
        // Gap factor is 1 up to cut minus 0.03 and 0 from cut plus 0.03, linear between; with cut
        // 0.6 a stop at 0.6 gets 0.5.
        float gapAlpha = pulseCut >= 1f || clamped <= pulseCut - 0.03f
                ? 1.0f
                : clamped >= pulseCut + 0.03f ? 0f : ((pulseCut + 0.03f) - clamped) / 0.06f;
        float alpha = fadeInAlpha * gapAlpha;
        int opaque = color & 0xFFFFFF;
        int scaledAlpha = (int) (com.bumptech.glide.d_2.h(alpha, 0f, 1f) * Color.alpha(color));
        // Keeps the RGB and replaces the alpha byte with the computed fraction of the colour's own
        // alpha.
        colors[index] = (scaledAlpha << 24) | opaque;
        stops.count = index + 1;
    }

    public PulseMarkerView(Context context) {
        super(context, null);
        tier = DetailTier.FULL;
        float density = getResources().getDisplayMetrics().density;
        this.density = density;
        // Dark mode is read once here from the night bits of uiMode.
        darkMode = (getResources().getConfiguration().uiMode & 48) == 32;

        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(density * 2.8f);
        strokePaint = paint;

        glowPaint = new Paint(1);
        glowShader = new RadialGradient(0f, 0f, 1f, new int[]{0, 0, -1, -1, 0}, new float[]{0.0f, 0.82f, 0.86f, 0.93f, 1.0f}, Shader.TileMode.CLAMP);

        // Long.MIN_VALUE ensures the first drawRing call builds the gradient.
        lastKey = Long.MIN_VALUE;
        stopPositions = new float[6];
        stopColors = new int[6];

        connectStartTime = Double.NaN;
        // NaN trail point makes the first drawn frame snap the spring to its target.
        trailX = Float.NaN;

        trailY = Float.NaN;
        lastFrameTime = Double.NaN;
        frameCallback = new FrameCallback(this);

        pulse = 1.0f;

    }
}
