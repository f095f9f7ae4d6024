package app.ui;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import d.EdgeToEdgeApi28;
import d.EdgeToEdgeApi29;
import d.EdgeToEdgeApi30;
import d.SystemBarStyle;

import r5.Intrinsics;

/**
 * Base activity that enables edge-to-edge display and chooses the screen orientation.
 */
public abstract class BaseActivity extends i.h_2 {

    @Override
    public final Resources.Theme getTheme() {
        super.getTheme();
        return super.getTheme();
    }

    /**
     * Sets up edge-to-edge before super.onCreate, then requests landscape when the device check
     * passes, leaves the orientation unspecified on large screens and hinged devices, and uses
     * portrait otherwise.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        q5.l_2 detectDarkMode = d.B_2.n;
        SystemBarStyle style = new SystemBarStyle(
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                detectDarkMode
        );
        SystemBarStyle navigationBarStyle = new SystemBarStyle(
                d.n_2.a,
                d.n_2.b,
                detectDarkMode
        );

        View decorView = getWindow().getDecorView();

        // Both flags come from the same detector and the same resources, so the status bar and the
        // navigation bar always get the same dark or light choice.
        boolean statusBarStyleDark = (Boolean) detectDarkMode.g(decorView.getResources());
        boolean navigationBarStyleDark = (Boolean) detectDarkMode.g(decorView.getResources());

        final d.o_2 impl;
        final int sdkInt = Build.VERSION.SDK_INT;

        // The newest matching API level wins, so these branches must stay ordered from R
        // downwards.
        if (sdkInt >= Build.VERSION_CODES.R) {
            impl = new EdgeToEdgeApi30();

        } else if (sdkInt >= Build.VERSION_CODES.Q) {
            impl = new EdgeToEdgeApi29();

        } else if (sdkInt >= Build.VERSION_CODES.P) {
            impl = new EdgeToEdgeApi28();

        } else {
            impl = new d.o_2();
        }

        Window window = getWindow();
        Intrinsics.d("window", window);

        impl.b(style, navigationBarStyle, window, decorView, statusBarStyleDark, navigationBarStyleDark);
        Window window1 = getWindow();
        Intrinsics.d("window", window1);
        impl.a(window1);

        // The edge-to-edge window setup runs before super.onCreate, so it is in place before any
        // content is attached.
        super.onCreate(savedInstanceState);

        boolean isTablet = android.support.v4.media.session.a_2.m(this);
        int smallestWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        boolean isFoldable = false;
        // FEATURE_SENSOR_HINGE_ANGLE is only queried from API 30 on, so older devices never count
        // as foldable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isFoldable = getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
        }

        int newOrientation;
        // The first check takes precedence: a device that passes it gets landscape even when it is
        // wide or hinged.
        if (isTablet) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (smallestWidthDp >= 600 || isFoldable) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } else {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        setRequestedOrientation(newOrientation);
    }
}
