/*
 * Thin static wrappers that each forward one call to a newer Android platform API: window insets
 * builders, window contrast flags, RenderNode, VPN builder metering, TLS session tickets, service
 * binding and styleable attribute saving. The class holds no state and the methods are independent
 * of each other, so callers may use any of them in any order. Each method does exactly what its
 * single underlying call does, with a fixed argument wherever the method name implies a choice.
 */
package app.coordinator;

import android.content.ServiceConnection;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.net.VpnService;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocket;

public abstract class PlatformCompat {
    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void applyMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void applyTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static RenderNode createBackdropRenderNode() {
        return new RenderNode("tabBarBackdrop");
    }

    /**
     * Starts from empty insets; use createWindowInsetsBuilderFrom instead to keep an existing
     * WindowInsets and override only some inset types.
     */
    public static WindowInsets.Builder createWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder createWindowInsetsBuilderFrom(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static void setUnmetered(VpnService.Builder builder) {
        builder.setMetered(false);
    }

    /**
     * The two contrast wrappers pass fixed flags: the status bar one always turns enforcement off
     * and the navigation bar one always turns it on.
     */
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void saveStyleableAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray) {
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, 2130968946, 0);
    }

    public static void enableSessionTickets(SSLSocket sSLSocket) {
        SSLSockets.setUseSessionTickets(sSLSocket, true);
    }

    /**
     * TextSource is passed where bindService expects a ServiceConnection, so its callbacks run on
     * the given executor; the flag value is passed through unchanged and the boolean is the
     * platform's own result.
     */
    public static boolean bindServiceWithCallback(Context context, Intent intent, Executor executor, ServiceConnection textSource) {
        return context.bindService(intent, 4225, executor, textSource);
    }

    public static void enableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
