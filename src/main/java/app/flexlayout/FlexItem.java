/*
 * Contract for a flex child's layout settings: mostly getters, with setters only for cross size
 * and flex line position; it extends Parcelable, so every implementation must also be writable to
 * a Parcel.
 */
package app.flexlayout;

import android.os.Parcelable;

public interface FlexItem extends Parcelable {
    int getAlignSelf();

    float getFlexBasisPercent();

    float getFlexGrow();

    float getFlexShrink();

    int getHeight();

    int getMarginBottom();

    int getMarginLeft();

    int getMarginRight();

    int getMarginTop();

    int getMaxWidth();

    int getMinHeight();

    int getOrder();

    int getWidth();

    void setCrossSize(int i);

    boolean isWrapBefore();

    int getFlexLinePosition();

    void setFlexLinePosition(int i);

    int getCrossSize();
}
