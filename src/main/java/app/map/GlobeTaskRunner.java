/*
 * Runs one of several small jobs on up to three captured values, chosen by kind. Kind 0 loads a
 * circle-cropped flag bitmap into a map view's target. Kinds 1 and 2 deliver a Retrofit result or
 * failure to its callback. Kind 5 downloads flag bitmaps for the widget into files. Any other kind
 * carries out a widget intent and then refreshes the widgets. The captured values are cast per
 * kind, so the constructor's argument order and types must match the kind passed.
 */
package app.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;

import app.ui.FlagUtils;
import app.vpn.ui.VpnUtils;

import retrofit2.Call;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import widget.WidgetActions;

import kotlin.jvm.functions.Function0;

import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.util.Preconditions;

import app.ui.util.StreamUtils;

import timber.log.Timber;

import com.bumptech.glide.request.FutureTarget;

import kotlin.jvm.internal.Intrinsics;

import widget.FlagCache;
import widget.TileAction;
import widget.WidgetRenderer;
import widget.WidgetUpdater;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runnable performing one of several background or callback tasks, selected by its kind, on
 * up to three captured values.
 */
public final class GlobeTaskRunner implements Runnable {
    /**
     * Kinds 0, 1, 2 and 5 have their own branches; every other value runs the widget-intent
     * branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public GlobeTaskRunner(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ServerMapView serverMapView = (ServerMapView) this.first;
                String flag = (String) this.second;
                BitmapLoadTarget bitmapLoadTarget = (BitmapLoadTarget) this.third;
                // A view that is no longer attached to its window gets no load.
                if (serverMapView.isAttachedToWindow()) {
                    RequestManager requestManager = Glide.with(serverMapView);
                    requestManager.getClass();
                    RequestBuilder builder = requestManager
                            .asBitmap();
                    Context context = serverMapView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    // Resolves the flag resource for the captured flag name and crops it into a
                    // circle before Glide delivers it to the target.
                    RequestBuilder request = (RequestBuilder) builder.load(FlagUtils.getFlagResource(context, flag)).circleCrop();
                    request.into(bitmapLoadTarget);
                    return;
                }
                return;
            case 1:
                Call call = (Call) this.first;
                Callback callback = (Callback) this.second;
                Response response = (Response) this.third;
                // A call cancelled after its response arrived is reported as a failure with an
                // IOException reading Canceled, so the callback never gets a response for a
                // cancelled call.
                if (call.isCanceled()) {
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call, response);
                }
                return;
            case 2:
                Call holder = (Call) this.first;
                Callback failureCallback = (Callback) this.second;
                Throwable th = (Throwable) this.third;
                // Passes the captured throwable to onFailure unchanged.
                failureCallback.onFailure(holder, th);
                return;
            case 5:
                ArrayList urls = (ArrayList) this.first;
                Context context2 = (Context) this.second;
                Function0 onDone = (Function0) this.third;
                // Holds the entries being loaded; each one is removed in the finally block whether
                // its load worked or not.
                Set set = FlagCache.pending;
                Iterator<String> it = urls.iterator();
                boolean loaded = false;
                while (it.hasNext()) {
                    String hostname = it.next();
                    try {
                        Preconditions.checkNotNull(context2, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                        RequestManager manager = Glide.with(context2);
                        manager.getClass();
                        RequestBuilder flagRequest = manager.asBitmap();
                        flagRequest = (RequestBuilder) flagRequest
                                .load(FlagUtils.getFlagResource(context2, hostname)).circleCrop();
                        flagRequest.getClass();
                        // submit().get() blocks until Glide has decoded the bitmap, so this branch
                        // must run off the main thread.
                        FutureTarget target = flagRequest.submit();
                        Bitmap request = (Bitmap) target.get();
                        LruCache lruCache = FlagCache.memoryCache;
                        // Each bitmap is saved under widget_flags in the app files directory,
                        // named by the hex of the entry's hashCode; for the entry a, hashCode 97
                        // gives 61.png.
                        File file = new File(new File(context2.getApplicationContext().getFilesDir(), "widget_flags"), Integer.toHexString(hostname.hashCode()) + ".png");
                        Intrinsics.checkNotNull(request);
                        FlagCache.saveBitmap(file, request);
                        loaded = true;
                    } catch (Exception e2) {
                        Timber.Forest.e(e2, "Widget flag failed: %s", hostname);
                        // A failed entry is logged and added to FlagCache.failed, and the loop
                        // moves on to the next entry.
                        FlagCache.failed.add(hostname);
                    } finally {
                        set.remove(hostname);
                    }
                }
                // onDone runs once, and only if at least one bitmap was saved; an empty list or a
                // run where every entry fails skips it.
                if (loaded) {
                    onDone.invoke();
                    return;
                }
                return;
            default:
                Intent intent = (Intent) this.first;
                Context context3 = (Context) this.second;
                Function0 onComplete = (Function0) this.third;
                try {
                    TileAction result = null;
                    String action = intent.getAction();
                    if (action != null) {
                        // Branches on the hash of the action string and then confirms with equals,
                        // so an unknown action with a matching hash still leaves the result null.
                        switch (action.hashCode()) {
                            case -315885733:
                                // The toggle action calls toggleFromWidget with the source label
                                // widget.
                                if (action.equals("com.fenlano.app.widget.TOGGLE")) {
                                    Intrinsics.checkNotNull(context3);
                                    result = WidgetActions.toggleFromWidget(context3, "widget");
                                    break;
                                }
                                break;
                            case 896449955:
                                if (action.equals("com.fenlano.app.widget.CONNECT")) {
                                    // The connect action needs a hostname extra; without one, the
                                    // result stays null and no app launch follows.
                                    String stringExtra = intent.getStringExtra("hostname");
                                    if (stringExtra != null) {
                                        Intrinsics.checkNotNull(context3);
                                        result = WidgetActions.connectToFavourite(context3, stringExtra);
                                        break;
                                    }
                                }
                                break;
                        }
                    }
                    // Only an OPEN_APP result sends the launcher intent; a failure to send it is
                    // logged and does not stop the finally block.
                    if (result == TileAction.OPEN_APP) {
                        Intrinsics.checkNotNull(context3);
                        try {
                            List entries = WidgetRenderer.layouts;
                            StreamUtils.createLauncherIntent(context3).send();
                        } catch (Exception e3) {
                            Timber.Forest.e(e3, "Widget: could not open the app");
                        }
                    }
                    return;
                } catch (Exception e4) {
                    Timber.Forest.e(e4, "Widget action failed");
                    return;
                } finally {
                    // Runs after success, after logged errors and after the early returns alike,
                    // so the widgets are always redrawn and onComplete is always called; context3
                    // must be non-null here, or the check throws.
                    Intrinsics.checkNotNull(context3);
                    WidgetUpdater.updateWidgets(context3);
                    onComplete.invoke();
                }
        }
    }
}
