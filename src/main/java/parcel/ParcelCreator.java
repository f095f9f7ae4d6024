package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.flexlayout.FlexItemLayoutParams;
import app.flexlayout.FlexRecyclerLayoutParams;
import app.flexlayout.SavedState;

/**
 * Shared Parcelable.Creator of the flex layout classes, chosen by kind: 1 reads FlexItemLayoutParams
 * in the order its writeToParcel writes them, 2 FlexRecyclerLayoutParams (no order field), 3 SavedState.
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
            case 2:
                FlexRecyclerLayoutParams itemParams = new FlexRecyclerLayoutParams(0, 0);
                itemParams.flexGrow = parcel.readFloat();
                itemParams.flexShrink = parcel.readFloat();
                itemParams.alignSelf = parcel.readInt();
                itemParams.flexBasisPercent = parcel.readFloat();
                itemParams.crossSize = parcel.readInt();
                itemParams.flexLinePosition = parcel.readInt();
                itemParams.minHeight = parcel.readInt();
                itemParams.maxWidth = parcel.readInt();
                itemParams.wrapBefore = parcel.readByte() != 0;
                itemParams.bottomMargin = parcel.readInt();
                itemParams.leftMargin = parcel.readInt();
                itemParams.rightMargin = parcel.readInt();
                itemParams.topMargin = parcel.readInt();
                itemParams.height = parcel.readInt();
                itemParams.width = parcel.readInt();
                return itemParams;
            case 3:
                SavedState state = new SavedState();
                state.anchorPosition = parcel.readInt();
                state.anchorOffset = parcel.readInt();
                return state;
            default:
                throw new IllegalStateException("ParcelCreator kind " + this.kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 1:
                return new FlexItemLayoutParams[size];
            case 2:
                return new FlexRecyclerLayoutParams[size];
            case 3:
                return new SavedState[size];
            default:
                throw new IllegalStateException("ParcelCreator kind " + this.kind);
        }
    }
}
