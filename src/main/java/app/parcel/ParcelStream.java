package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import types.DisplayType;

/**
 * A forward-only cursor over a {@link Parcel} holding length-prefixed entries:
 * <pre>
 *   int length            // size of this entry, filled in when the next entry begins
 *   int key
 *   ... value bytes ...
 * </pre>
 */
public final class ParcelStream extends FieldStream {

    public final Parcel parcel;
    public final int start;
    public final int end;
    public int position;

    public final String prefix;

    public int openKey = -1;
    public int currentKey = -1;

    /** Byte offset of each opened entry's length field, by key. */
    public final SparseIntArray positionIndex = new SparseIntArray();

    public ParcelStream(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new DisplayType(0), new DisplayType(0), new DisplayType(0));
    }

    public ParcelStream(Parcel parcel, int start, int end, String prefix,
                        DisplayType arrays, DisplayType nested, DisplayType renamed) {
        super(arrays, nested, renamed);
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = start;
        this.prefix = prefix;
    }

    /**
     * A child cursor from the current data position up to the next unread
     * entry (or this stream's end), sharing this stream's caches.
     */
    @Override
    public ParcelStream copy() {
        Parcel p = parcel;
        int finalStart = p.dataPosition();
        int finalEnd = position == start ? end : position;
        return new ParcelStream(p, finalStart, finalEnd, prefix + "  ",
                readCache, writeCache, typeCache);
    }

    /**
     * Scans forward for the entry whose key equals {@code key}, stopping early
     * once a key past it (compared as strings) is reached.
     */
    @Override
    public boolean seekKey(int key) {
        while (position < end) {
            if (currentKey == key) return true;
            if (String.valueOf(currentKey)
                    .compareTo(String.valueOf(key)) > 0) return false;

            parcel.setDataPosition(position);
            int size = parcel.readInt();
            currentKey = parcel.readInt();
            position += size;
        }
        return currentKey == key;
    }

    /**
     * Opens a new entry: closes the previous one (writes its length), opens
     * this one (remembers where its length hole is), writes its key.
     */
    @Override
    public void beginEntry(int key) {
        if (openKey >= 0) {
            int prev = positionIndex.get(openKey);
            int here = parcel.dataPosition();
            parcel.setDataPosition(prev);
            parcel.writeInt(here - prev);
            parcel.setDataPosition(here);
        }
        openKey = key;
        positionIndex.put(key, parcel.dataPosition());
        parcel.writeInt(0);      // real length, patched on close
        parcel.writeInt(key);
    }
}
