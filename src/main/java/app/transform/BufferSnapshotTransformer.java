package app.transform;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

/**
 * Mode 0 returns the action untouched; every other mode copies the decoder's frame bytes into a
 * BytesResource.
 */
public final class BufferSnapshotTransformer implements Transformer {
    public final int mode;

    public static final BufferSnapshotTransformer IDENTITY = new BufferSnapshotTransformer(0);

    public BufferSnapshotTransformer(int mode) {
        this.mode = mode;
    }

    @Override
    public final Resource apply(Resource action, Options messageLevel) {
        switch (this.mode) {
            case 0:
                return action;
            default:
                // Because this is always a read-only view, hasArray is false and the branch below
                // always builds a fresh copy.
                ByteBuffer buffer = ((GifDrawable) action.get()).getBuffer();
                // Copies the bytes unless the backing array covers exactly the buffer's contents.
                byte[] bytes = ByteBufferUtil.toBytes(buffer);
              return new BytesResource(bytes);
        }
    }
}
