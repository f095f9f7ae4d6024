/*
 * Holds the shared drawing settings behind a ViewHolderState drawable: shape models, fill, stroke
 * and tint colors, alpha, scale, elevation, corner size, shadow values, padding and paint style.
 * The copy constructor lets a new drawable start from another's settings. newDrawable builds a
 * ViewHolderState on this state with its path and style flags set dirty.
 */
package app.calendar;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import shadow.ShadowHelper;

public class ShapeDrawableState extends Drawable.ConstantState {
    public ShapeModel shapeAppearance;
    public ShapeOverlay shapeAppearanceModel;
    /**
     * Ranges from 0 to 255, and 255 is fully opaque.
     */
    public int alpha = 255;
    public ColorStateList fillColor = null;
    /**
     * A scale of 1.0 on both axes means unscaled.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public ColorStateList strokeColor = null;
    public float strokeWidth;
    public ColorStateList tintColor = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    /**
     * Null means no padding has been set.
     */
    public Rect padding = null;
    public float elevation = 0.0f;
    public float cornerSize = 0.0f;
    public int shadowAlpha = 0;
    public int shadowRadius = 0;
    public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;
    public ShadowHelper shadowHelper;

    /**
     * All other fields keep their defaults, and shapeAppearanceModel stays null until it is
     * assigned.
     */
    public ShapeDrawableState(ShapeModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        this.shadowHelper = null;
    }

    /**
     * Colors, shape models and the shadow helper are copied as shared references.
     */
    public ShapeDrawableState(ShapeDrawableState shapeDrawableState) {
        this.shapeAppearance = shapeDrawableState.shapeAppearance;
        this.shapeAppearanceModel = shapeDrawableState.shapeAppearanceModel;
        this.shadowHelper = shapeDrawableState.shadowHelper;
        this.strokeWidth = shapeDrawableState.strokeWidth;
        this.fillColor = shapeDrawableState.fillColor;
        this.strokeColor = shapeDrawableState.strokeColor;
        this.tintMode = shapeDrawableState.tintMode;
        this.tintColor = shapeDrawableState.tintColor;
        this.alpha = shapeDrawableState.alpha;
        this.scaleX = shapeDrawableState.scaleX;
        this.shadowRadius = shapeDrawableState.shadowRadius;
        this.scaleY = shapeDrawableState.scaleY;
        this.elevation = shapeDrawableState.elevation;
        this.cornerSize = shapeDrawableState.cornerSize;
        this.shadowAlpha = shapeDrawableState.shadowAlpha;
        this.paintStyle = shapeDrawableState.paintStyle;
        // Padding gets its own Rect, so changing one state's padding does not alter the other's.
        if (shapeDrawableState.padding != null) {
            this.padding = new Rect(shapeDrawableState.padding);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // Reports that no configuration changes affect this state.
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        ViewHolderState viewHolderState = new ViewHolderState(this);
        // Both flags start set, so the new drawable's path and style are marked for rebuilding.
        viewHolderState.pathDirty = true;
        viewHolderState.styleDirty = true;
        return viewHolderState;
    }
}
