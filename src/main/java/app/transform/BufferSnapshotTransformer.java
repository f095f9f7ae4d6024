/*
 * Unless the mode is 0, replaces the input with a ByteArrayHolder that holds a byte-array copy of
 * the encoded data behind an animated image's frame decoder. Mode 0 passes the input through
 * unchanged, and IDENTITY is the shared instance with mode 0.
 */
package app.transform;

import level.MessageLevel;

import action.SettingToggleAction;

import anim.AnimatedImage;
import anim.FrameSource;

import buffers.BackedArray;
import buffers.BufferUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import bytes.ByteArrayHolder;

public final class BufferSnapshotTransformer implements Transformer {
    public final int mode;

    public static final BufferSnapshotTransformer IDENTITY = new BufferSnapshotTransformer(0);

    public BufferSnapshotTransformer(int mode) {
        this.mode = mode;
    }

    @Override
    public final SettingToggleAction apply(SettingToggleAction action, MessageLevel messageLevel) {
        switch (this.mode) {
            case 0:
                return action;
            default:
                // This works only when the action holds an AnimatedImage whose state source is a
                // FrameSource; otherwise the casts throw ClassCastException. The read-only view
                // has its own position and limit, so reading from it leaves the decoder's buffer
                // position as it was.
                ByteBuffer buffer = ((FrameSource) ((AnimatedImage) action.get()).state.source).decoder.data.asReadOnlyBuffer();
                AtomicReference bufferRef = BufferUtils.bufferRef;
                BackedArray backedArray;
                if (buffer.isReadOnly() || ! buffer.hasArray()) {
                    backedArray = null;
                } else {
                    byte[] array = buffer.array();
                    int arrayOffset = buffer.arrayOffset();
                    int limit = buffer.limit();
                    backedArray = new BackedArray(array, arrayOffset, limit);
                }
                byte[] bytes;
                // The backing array can be used directly only when it covers exactly the buffer's contents.
                if (backedArray != null && ((BackedArray) backedArray).offset == 0 && ((BackedArray) backedArray).limit == ((byte[]) ((BackedArray) backedArray).data).length) {
                    bytes = buffer.array();
                } else {
                   // The copy runs from index 0 up to the limit, whatever the current position is;
                   // a limit of 10 gives a new 10-byte array.
                   ByteBuffer readOnlyCopy = buffer.asReadOnlyBuffer();
                   bytes = new byte[readOnlyCopy.limit()];
                   ((Buffer) readOnlyCopy).position(0);
                   readOnlyCopy.get(bytes);
                }
              return new ByteArrayHolder(bytes);
        }
    }
}
