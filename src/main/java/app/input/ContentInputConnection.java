/*
 * Input connection wrapper that routes content committed by an input method into the listener's
 * view as a receive-content payload. commitContent wraps the InputContentInfo and requests read
 * permission when flag bit 1 is set. It then builds a ClipData from the content's description and
 * URI and picks a builder by SDK level. When the view consumes the payload the commit reports
 * success. Otherwise, or when the permission request throws, the call is passed to the wrapped
 * connection.
 */
package app.input;

import callbacks.InsetsListener;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.version.MultiTypeHolder;

import viewcompat.Accessibility;
import viewcompat.ContentBuilder;
import viewcompat.LegacyContentBuilder;

import widget.ContentReceiverView;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final InsetsListener listener;

    public ContentInputConnection(InputConnection inputConnection, InsetsListener listener) {
        // Passing false makes the wrapper immutable, so its target cannot later be replaced
        // through setTarget.
        super(inputConnection, false);
        this.listener = listener;
    }

    @Override
    public final boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
        MultiTypeHolder holder = null;
        if (info != null) {
            holder = new MultiTypeHolder(21, new MultiTypeHolder(20, info));
        }
        ContentReceiverView connection = (ContentReceiverView) listener.view;
        Bundle extras = opts;
        // Bit 1 asks for a read-permission grant. For example, flags 1 requests permission, while
        // flags 0 goes straight to building the payload with opts unchanged.
        if ((flags & 1) != 0) {
            try {
                ((InputContentInfo) ((MultiTypeHolder) holder.value).value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return super.commitContent(info, flags, opts);
            }
            InputContentInfo granted = (InputContentInfo) ((MultiTypeHolder) holder.value).value;
            // Copies opts instead of changing the caller's bundle, then stores the granted info
            // under the extra key so the receiver can reach it.
            extras = opts == null ? new Bundle() : new Bundle(opts);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", granted);
        }
        InputContentInfo content = (InputContentInfo) ((MultiTypeHolder) holder.value).value;
        ClipData contentPayload = new ClipData(content.getDescription(),
                new ClipData.Item(content.getContentUri()));
        ContentBuilder contentBuilder;
        // API 31 and above use the MultiTypeHolder builder. Older levels fill the legacy builder's
        // fields directly. Both use source 2.
        if (Build.VERSION.SDK_INT >= 31) {
            contentBuilder = new MultiTypeHolder(contentPayload, 2);
        } else {
            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            contentBuilder = legacyBuilder;
            legacyBuilder.clip = contentPayload;
            legacyBuilder.source = 2;
        }
        contentBuilder.setLinkUri(content.getLinkUri());
        contentBuilder.setExtras(extras);
        // A null result means the view consumed the whole payload.
        if (Accessibility.receiveContent(connection, contentBuilder.build()) == null) {
            return true;
        }
        return super.commitContent(info, flags, opts);
    }
}
