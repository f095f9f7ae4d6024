package app.map;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.GeometryResult;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared globe state: the cached layers, the background asset executor and a main-thread Handler.
 */
public abstract class GlobeRuntime {
    public static volatile GlobeLayerSet state;
    /**
     * Single thread, so queued asset tasks run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(0));
    public static volatile GeometryResult listener;
    /**
     * Not volatile, so these two fields should only be touched from one thread.
     */
    public static ArrayList pending = null;
    public static boolean loading = false;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
