/*
 * Parcelable pair of anchor position and offset; writeToParcel emits them as two ints, position
 * first, and any reader must take them in that order.
 */
package app.flexlayout;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public final class SavedState implements Parcelable {
    public static final Parcelable.Creator<SavedState> CREATOR = new ParcelCreator(3);
    /**
     * Both fields default to 0 because nothing here sets them.
     */
    public int anchorOffset;
    public int anchorPosition;

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        return "SavedState{mAnchorPosition=" + this.anchorPosition + ", mAnchorOffset=" + this.anchorOffset + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.anchorPosition);
        parcel.writeInt(this.anchorOffset);
    }
}
