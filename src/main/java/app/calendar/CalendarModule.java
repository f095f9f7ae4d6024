/*
 * Collects several unrelated callback and factory implementations on one class, with no state
 * shared between its methods. It rewraps registered components so that each named one gets a
 * NamedFactory, and it filters paths by a ".class" suffix. It also checks a calendar item style
 * resource, supplies a LinkedHashSet as an object constructor, builds per-instance event storage
 * from an analytics client's configuration and reads a package's signatures. The menu, decode,
 * bounds, bundle and write callbacks are empty, and getFile always returns null.
 */
package app.calendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import analytics.AnalyticsClient;
import analytics.AnalyticsConfig;
import bitmap.BitmapPool;
import components.RegisteredComponent;
import decode.DecodeCallbacks;
import events.BundleListener;
import execution.ExecutionContext;
import factory.NamedFactory;
import files.FileStore;
import filesystem.Path;
import menu.MenuBuilder;
import menu.MenuPresenterCallback;
import output.OutputWriter;
import pathutil.PathUtils;
import provider.StorageProvider;
import res.Styleables;
import storage.EventStorage;
import storage.StorageHandler;
import text.StringsKt;
import transform.Transform;
import app.vpn.ui.VpnUtils;

import com.google.android.gms.internal.play_billing.v1_2;
import com.google.firebase.components.ComponentRegistrar;
import com.google.gson.internal.ObjectConstructor;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class CalendarModule implements StorageProvider, BundleListener, Transform, ObjectConstructor, DecodeCallbacks, MenuPresenterCallback, FileStore {
    public static CalendarModule instance;

    /**
     * Copies the registrar's components into a new list in iteration order. A component with a
     * non-null name is swapped for a copy whose factory is a NamedFactory made from that name and
     * the original component, and unnamed ones pass through as they are. For example, [A named
     * "x", B unnamed] becomes [copy of A with NamedFactory(0, "x", A), B].
     */
    public List wrapComponents(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        Iterator it = componentRegistrar.getComponents().iterator();
        while (it.hasNext()) {
            RegisteredComponent component = (RegisteredComponent) it.next();
            String name = component.name;
            if (name != null) {
                NamedFactory factory = new NamedFactory(0, name, component);
                // Every other field is carried over, so the copy differs from the original only in
                // its factory.
                component = new RegisteredComponent(name, component.providedInterfaces, component.dependencies, component.instantiation, component.type, factory, component.publishedEvents);
            }
            arrayList.add(component);
        }
        return arrayList;
    }

    /**
     * The suffix test ignores case, so "Foo.CLASS" counts as a class file and gives false, while
     * "Foo.java" gives true.
     */
    public static final boolean isNotClassFile(Path path) {
        String name = path.name();
        Path root = PathUtils.ROOT;
        return !StringsKt.endsWith(name, true, ".class");
    }

    /**
     * Rejects a styleResId of 0 before any attribute is read. It then reads the CalendarItemStyle
     * attributes into an inset Rect, recycles the TypedArray and checks that all four insets are
     * non-negative.
     */
    public static CalendarModule fromStyleRes(Context context, int styleResId) {
        VpnUtils.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleResId, Styleables.CalendarItemStyle);
        int dimensionPixelOffset = obtainStyledAttributes.getDimensionPixelOffset(0, 0);
        int dimensionPixelOffset2 = obtainStyledAttributes.getDimensionPixelOffset(2, 0);
        int dimensionPixelOffset3 = obtainStyledAttributes.getDimensionPixelOffset(1, 0);
        int dimensionPixelOffset4 = obtainStyledAttributes.getDimensionPixelOffset(3, 0);
        // The attribute indices map out of order: 0 is left, 2 is top, 1 is right and 3 is bottom.
        Rect rect = new Rect(dimensionPixelOffset, dimensionPixelOffset2, dimensionPixelOffset3, dimensionPixelOffset4);
        // The remaining attributes are read, but their values are not kept.
        com.bumptech.glide.d_2.s(context, obtainStyledAttributes, 4);
        com.bumptech.glide.d_2.s(context, obtainStyledAttributes, 9);
        com.bumptech.glide.d_2.s(context, obtainStyledAttributes, 7);
        obtainStyledAttributes.getDimensionPixelSize(8, 0);
        int resourceId = obtainStyledAttributes.getResourceId(5, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(6, 0);
        // Both shape resource ids default to 0 when the style does not set them.
        ShapeModel.builder(context, resourceId, resourceId2).build();
        // Recycling before the checks is safe because the Rect already holds plain ints and
        // nothing after this point reads the TypedArray.
        obtainStyledAttributes.recycle();
        CalendarModule calendarModule = new CalendarModule();
        // The insets are checked in the order left, top, right, bottom.
        VpnUtils.checkNonNegative(rect.left);
        VpnUtils.checkNonNegative(rect.top);
        VpnUtils.checkNonNegative(rect.right);
        VpnUtils.checkNonNegative(rect.bottom);
        return calendarModule;
    }

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean z) {
    }

    /**
     * Returning false reports that this callback did not handle the submenu.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        return false;
    }

    /**
     * Every call yields a fresh, empty set, so callers never share one, and elements keep their
     * insertion order.
     */
    @Override
    public Object construct() {
        return new LinkedHashSet();
    }

    @Override
    public Object apply(Object task) {
        // Any task that is not a v1_2 throws ClassCastException here.
        return ((v1_2) task).a();
    }

    /**
     * Preferences are named "amplitude-events-" plus the instance name and opened with mode 0
     * (private), and event files go under an "events" folder in the configured storage directory.
     * For instance name "main", that gives preferences "amplitude-events-main".
     */
    @Override
    public EventStorage createStorage(AnalyticsClient config) {
        AnalyticsConfig configuration = config.configuration;
        String preferencesName = "amplitude-events-" + configuration.instanceName;
        SharedPreferences sharedPreferences = configuration.context.getSharedPreferences(preferencesName, 0);
        String instanceName = configuration.instanceName;
        // The logger, the diagnostics and the new StorageHandler all come from the same client
        // that was passed in.
        return new EventStorage(instanceName, configuration.loggerProvider.getLogger(config), sharedPreferences, new File(configuration.getStorageDirectory(), "events"), config.diagnostics, new StorageHandler(config, 0));
    }

    @Override
    public File getFile(ExecutionContext executionContext) {
        return null;
    }

    @Override
    public void onDecoded(Bitmap bitmap, BitmapPool pool) {
    }

    @Override
    public void onBoundsReady() {
    }

    @Override
    public void onBundle(Bundle bundle) {
    }

    @Override
    public void write(ExecutionContext executionContext, OutputWriter writer) {
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES, which asks for the signatures array to be filled.
     * An unknown package name throws NameNotFoundException.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }
}
