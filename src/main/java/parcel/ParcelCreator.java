package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.flexlayout.FlexItemLayoutParams;

/**
 * Shared Parcelable.Creator of the flex layout classes, chosen by kind: 1 reads FlexItemLayoutParams
 * in the order its writeToParcel writes them.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 1:
                FlexItemLayoutParams params = new FlexItemLayoutParams(0, 0);
                params.order = parcel.readInt();
                params.flexGrow = parcel.readFloat();
                params.flexShrink = parcel.readFloat();
                params.alignSelf = parcel.readInt();
                params.flexBasisPercent = parcel.readFloat();
                params.crossSize = parcel.readInt();
                params.flexLinePosition = parcel.readInt();
                params.minHeight = parcel.readInt();
                params.maxWidth = parcel.readInt();
                params.wrapBefore = parcel.readByte() != 0;
                params.bottomMargin = parcel.readInt();
                params.leftMargin = parcel.readInt();
                params.rightMargin = parcel.readInt();
                params.topMargin = parcel.readInt();
                params.height = parcel.readInt();
                params.width = parcel.readInt();
                return params;
            default:
                throw new IllegalStateException("ParcelCreator kind " + this.kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 1:
                return new FlexItemLayoutParams[size];
            default:
                throw new IllegalStateException("ParcelCreator kind " + this.kind);
        }
    }
}
