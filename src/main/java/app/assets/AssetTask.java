package app.assets;

import android.content.res.AssetManager;

import app.geo.ActivityMainBinding;
import app.map.GlobeLayer;
import app.map.GlobeLayerSet;
import app.map.GlobeRuntime;
import app.map.LatLon;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import timber.log.Timber;

/**
 * Runnable doing its kind's work on one captured value.
 * Kind 13 runs on GlobeRuntime.executor: it reads the globe's assets from the AssetManager, builds
 * the GlobeLayerSet and posts kind 14 to the main thread. Kind 14 (value: the GlobeLayerSet, null
 * when the assets could not be read) stores it in GlobeRuntime.state and hands it to the callbacks
 * the map views queued in GlobeRuntime.pending.
 *
 * Asset layout (big-endian, as DataInputStream reads it):
 * globe/dots_near.bin and globe/dots_far.bin, one GlobeLayer each: int band count, double angular
 * radius, then per band a float centre latitude, an int dot count and x, y, z floats per dot;
 * globe/places.bin, the place index: three tables (hosts, flags, countries), each an int entry
 * count and per entry a UTF key, a double latitude and a double longitude.
 */
public final class AssetTask implements Runnable {
    public final int kind;
    public final Object value;

    public AssetTask(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 13: {
                AssetManager assets = (AssetManager) this.value;
                GlobeLayerSet layers = null;
                try {
                    GlobeLayer near = readLayer(assets, "globe/dots_near.bin");
                    GlobeLayer far = readLayer(assets, "globe/dots_far.bin");
                    layers = new GlobeLayerSet(readPlaces(assets, "globe/places.bin"), near, far);
                } catch (IOException e) {
                    // The map draws without land dots; the callbacks still run, with null.
                    Timber.Forest.w(e, "No globe layers");
                }
                GlobeRuntime.mainHandler.post(new AssetTask(14, layers));
                return;
            }
            default: {
                GlobeLayerSet layers = (GlobeLayerSet) this.value;
                GlobeRuntime.state = layers;
                ArrayList pending = GlobeRuntime.pending;
                GlobeRuntime.pending = null;
                if (pending == null || layers == null) {
                    return;
                }
                Iterator it = pending.iterator();
                while (it.hasNext()) {
                    ((Function1) it.next()).invoke(layers);
                }
                return;
            }
        }
    }

    public static GlobeLayer readLayer(AssetManager assets, String name) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(assets.open(name)))) {
            int bands = in.readInt();
            double angularRadius = in.readDouble();
            float[] centers = new float[bands];
            int[] cellStarts = new int[bands + 1];
            float[] points = new float[0];
            int count = 0;
            for (int band = 0; band < bands; band++) {
                centers[band] = in.readFloat();
                int dots = in.readInt();
                cellStarts[band] = count;
                if ((count + dots) * 3 > points.length) {
                    points = java.util.Arrays.copyOf(points, Math.max((count + dots) * 3, points.length * 2));
                }
                for (int i = 0; i < dots * 3; i++) {
                    points[(count * 3) + i] = in.readFloat();
                }
                count += dots;
            }
            cellStarts[bands] = count;
            return new GlobeLayer(java.util.Arrays.copyOf(points, count * 3), centers, cellStarts, angularRadius);
        }
    }

    public static ActivityMainBinding readPlaces(AssetManager assets, String name) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(assets.open(name)))) {
            Map<String, LatLon> hosts = readTable(in);
            Map<String, LatLon> flags = readTable(in);
            return new ActivityMainBinding(hosts, flags, readTable(in));
        }
    }

    public static Map<String, LatLon> readTable(DataInputStream in) throws IOException {
        int entries = in.readInt();
        Map<String, LatLon> table = new HashMap<>(entries * 2);
        for (int i = 0; i < entries; i++) {
            String key = in.readUTF();
            table.put(key, new LatLon(in.readDouble(), in.readDouble()));
        }
        return table;
    }
}
