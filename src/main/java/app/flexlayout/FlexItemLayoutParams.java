/*
 * Margin layout params that also carry the flex child settings read through FlexItem; every
 * FlexItem getter returns either a field here or an inherited margin or size. The settings travel
 * through a Parcel via writeToParcel and the shared ParcelCreator built with argument 1.
 */
package app.flexlayout;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import parcel.ParcelCreator;

public final class FlexItemLayoutParams extends ViewGroup.MarginLayoutParams implements FlexItem {
    public static final Parcelable.Creator<FlexItemLayoutParams> CREATOR = new ParcelCreator(1);
    public int alignSelf;
    public float flexBasisPercent;
    public float flexGrow;
    public float flexShrink;
    public int crossSize;
    public int flexLinePosition;
    public int minHeight;
    public int maxWidth;
    public int order;
    public boolean wrapBefore;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.order);
        parcel.writeFloat(this.flexGrow);
        parcel.writeFloat(this.flexShrink);
        parcel.writeInt(this.alignSelf);
        parcel.writeFloat(this.flexBasisPercent);
        parcel.writeInt(this.crossSize);
        parcel.writeInt(this.flexLinePosition);
        parcel.writeInt(this.minHeight);
        parcel.writeInt(this.maxWidth);
        // Stored as a single byte: 1 for true, 0 for false.
        parcel.writeByte(this.wrapBefore ? (byte) 1 : 0);
        parcel.writeInt(this.bottomMargin);
        parcel.writeInt(this.leftMargin);
        parcel.writeInt(this.rightMargin);
        parcel.writeInt(this.topMargin);
        parcel.writeInt(this.height);
        parcel.writeInt(this.width);
    }

    @Override
    public final int getAlignSelf() {
        return this.alignSelf;
    }

    @Override
    public final float getFlexBasisPercent() {
        return this.flexBasisPercent;
    }

    @Override
    public final float getFlexGrow() {
        return this.flexGrow;
    }

    @Override
    public final float getFlexShrink() {
        return this.flexShrink;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getMarginBottom() {
        return this.bottomMargin;
    }

    @Override
    public final int getMarginLeft() {
        return this.leftMargin;
    }

    @Override
    public final int getMarginRight() {
        return this.rightMargin;
    }

    @Override
    public final int getMarginTop() {
        return this.topMargin;
    }

    @Override
    public final int getMaxWidth() {
        return this.maxWidth;
    }

    @Override
    public final int getMinHeight() {
        return this.minHeight;
    }

    @Override
    public final int getOrder() {
        return this.order;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final boolean isWrapBefore() {
        return this.wrapBefore;
    }

    /**
     * Line position and cross size are the only values FlexItem lets callers set; all other
     * settings are changed through the public fields.
     */
    public final int getFlexLinePosition() {
        return this.flexLinePosition;
    }

    public final void setFlexLinePosition(int i) {
        this.flexLinePosition = i;
    }

    @Override
    public final int getCrossSize() {
        return this.crossSize;
    }

    @Override
    public final void setCrossSize(int i) {
        this.crossSize = i;
    }

    /**
     * None of the constructors set the flex fields, so they start at Java defaults: grow, shrink
     * and basis percent 0, order 0, min height and max width 0, wrapBefore false.
     */
    public FlexItemLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public FlexItemLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public FlexItemLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Width and height come straight from the two arguments, as in the base MarginLayoutParams
     * constructor.
     */
    public FlexItemLayoutParams(int i, int i2) {
        super(i, i2);
    }
}
