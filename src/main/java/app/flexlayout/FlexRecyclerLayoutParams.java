/*
 * Item params built on RecyclerView.LayoutParams that implement FlexItem, with public fields for the flex settings and
 * inherited margin and size fields. Unlike FlexItemLayoutParams there is no order field: getOrder
 * is fixed and order is never parcelled.
 */
package app.flexlayout;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import parcel.ParcelCreator;

import androidx.recyclerview.widget.RecyclerView;

public final class FlexRecyclerLayoutParams extends RecyclerView.LayoutParams implements FlexItem {
    /**
     * Its ParcelCreator is built with 2, distinct from the 1 and 3 used by the other Parcelables
     * here.
     */
    public static final Parcelable.Creator<FlexRecyclerLayoutParams> CREATOR = new ParcelCreator(2);
    public int alignSelf;
    public float flexBasisPercent;
    public float flexGrow;
    public float flexShrink;
    public int crossSize;
    public int flexLinePosition;
    public int minHeight;
    public int maxWidth;
    public boolean wrapBefore;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(this.flexGrow);
        parcel.writeFloat(this.flexShrink);
        parcel.writeInt(this.alignSelf);
        parcel.writeFloat(this.flexBasisPercent);
        parcel.writeInt(this.crossSize);
        parcel.writeInt(this.flexLinePosition);
        parcel.writeInt(this.minHeight);
        parcel.writeInt(this.maxWidth);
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

    /**
     * Always 1 whatever the settings, so two of these items never differ by order and a FlexOrder
     * comparison ranks them by index alone.
     */
    @Override
    public final int getOrder() {
        return 1;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final boolean isWrapBefore() {
        return this.wrapBefore;
    }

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
     * Neither constructor sets the flex fields, so grow, shrink, basis percent, size limits and
     * wrapBefore start at 0 or false.
     */
    public FlexRecyclerLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FlexRecyclerLayoutParams(int i, int i2) {
        super(i, i2);
    }
}
