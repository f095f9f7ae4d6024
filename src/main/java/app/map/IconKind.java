/*
 * Serves two hosts through one U.b_2 subclass, chosen by kind: the markers drawn by a
 * ServerMapView, and a Chip with its close icon. For the map, n and o take marker ids from the
 * view's pinBuffer, while s and u use the same id as an index into pins and then follow
 * MarkerInfo.serverIndex into servers, so pinBuffer ids must remain valid pins indices for clicks
 * and node details to resolve. For the chip, only ids 0 and 1 are ever produced. t and v act only
 * for the chip.
 */
package app.map;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.google.android.material.chip.Chip;
import com.fenlano.app.data.model.response.ServerConfig;

import app.billing.offers.ServerSelectionHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class IconKind extends U.b_2 {

    // 0: server map markers, 1: chip close icon
    public final int kind;
    /**
     * The host view, cast to ServerMapView when kind is 0 and to Chip otherwise, so the
     * constructor used decides which casts succeed.
     */
    public final View view;

    /**
     * The first chip is the one every callback inspects; the second goes only to the superclass
     * constructor.
     */
    public IconKind(Chip chip, Chip chip2) {
        super(chip2);
        this.kind = 1;
        this.view = chip;
    }

    public IconKind(ServerMapView serverMapView) {
        super(serverMapView);
        this.kind = 0;
        this.view = serverMapView;
    }

    @Override
    public int n(float f, float f2) {
        int i = this.kind;
        View view = this.view;
        switch (i) {
            case 0:
                ServerMapView serverMapView = (ServerMapView) view;
                // Points outside the map area never hit a marker, and Integer.MIN_VALUE is
                // returned for any miss.
                if (!serverMapView.getArea().contains(f, f2)) {
                    return Integer.MIN_VALUE;
                }
                // Hit radius is half the marker size plus 8 density-scaled pixels: a marker size
                // of 40 at pixelDensity 2 gives 20 + 16 = 36 pixels.
                float markerSize = (serverMapView.getMarkerSize() / 2) + (serverMapView.pixelDensity * 8);
                int i2 = serverMapView.pinBuffer.count;
                // Slots are scanned in buffer order and the first within the radius wins, so
                // overlapping markers resolve to the lowest slot.
                for (int i3 = 0; i3 < i2; i3++) {
                    MarkerSet markerSet = serverMapView.pinBuffer;
                    if (((float) Math.hypot(((float[]) markerSet.xs)[i3] - f, ((float[]) markerSet.ys)[i3] - f2)) <= markerSize) {
                        return ((int[]) serverMapView.pinBuffer.ids)[i3];
                    }
                }
                return Integer.MIN_VALUE;
            default:
                Chip chip = (Chip) view;
                Rect rect = Chip.I;
                // Reports 1 only when chip.d() holds and the point lies inside Chip.a(chip); every
                // other point maps to 0.
                return (chip.d() && Chip.a(chip).contains(f, f2)) ? 1 : 0;
        }
    }

    @Override
    public void o(ArrayList arrayList) {
        int i = this.kind;
        View view = this.view;
        switch (i) {
            case 0:
                MarkerSet markerSet = ((ServerMapView) view).pinBuffer;
                int i2 = markerSet.count;
                // Every id is listed in buffer order, so a marker absent from pinBuffer gets no
                // entry.
                for (int i3 = 0; i3 < i2; i3++) {
                    arrayList.add(Integer.valueOf(((int[]) markerSet.ids)[i3]));
                }
                return;
            default:
                // Id 0 is always listed; id 1 follows only when chip.d() holds, the drawable is
                // non-null with f0 set, and chip.t holds a listener.
                arrayList.add(0);
                Chip chip = (Chip) view;
                Rect rect = Chip.I;
                if (chip.d()) {
                    t2.d_2 chipDrawable = chip.q;
                    if (chipDrawable != null && chipDrawable.f0) {
                        View.OnClickListener onClickListener = chip.t;
                        if (onClickListener != null) {
                            arrayList.add(1);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void t(P.e_2 node) {
        switch (this.kind) {
            case 1:
                AccessibilityNodeInfo accessibilityNodeInfo = node.a;
                t2.d_2 chipDrawable = ((Chip) this.view).q;
                // Checkable mirrors the drawable's l0 flag and is false when the drawable is null.
                accessibilityNodeInfo.setCheckable(chipDrawable != null && chipDrawable.l0);
                AccessibilityNodeInfo accessibilityNodeInfo2 = node.a;
                accessibilityNodeInfo2.setClickable(this.view.isClickable());
                node.h(this.view.getAccessibilityClassName());
                AccessibilityNodeInfo accessibilityNodeInfo3 = node.a;
                accessibilityNodeInfo3.setText(((Chip) this.view).getText());
                return;
            default:
                return;
        }
    }

    @Override
    public boolean s(int i, int i2) {
        switch (this.kind) {
            case 0:
                ServerMapView serverMapView = (ServerMapView) this.view;
                // The id indexes pins, then the marker's serverIndex indexes servers; a null from
                // either lookup returns false.
                MarkerInfo markerInfo = (MarkerInfo) e5.j.m0(i, (List) serverMapView.pins);
                if (markerInfo != null) {
                    List servers = serverMapView.servers;
                    ServerConfig serverConfig = (ServerConfig) e5.j.m0(markerInfo.serverIndex, servers);
                    if (serverConfig != null) {
                        // 16 and 32 are the AccessibilityNodeInfo click and long-click action
                        // values. A click returns true even when no listener is set.
                        if (i2 == 16) {
                            ServerClickListener listener = serverMapView.getListener();
                            if (listener != null) {
                                ((ServerSelectionHandler) listener).onServerSelected(serverConfig);
                            }
                            return true;
                        }
                        // Any other action on a resolved marker is declined.
                        if (i2 != 32) {
                            return false;
                        }
                        ServerMapView.onServerLongPress(serverMapView, serverConfig);
                        return true;
                    }
                }
                return false;
            default:
                Chip chip = (Chip) this.view;
                boolean playSoundEffect = false;
                // Only action 16 is handled: id 0 clicks the chip itself, while id 1 plays the
                // click sound and calls the stored listener, returning true only if one exists.
                if (i2 == 16) {
                    if (i == 0) {
                        playSoundEffect = chip.performClick();
                    } else if (i == 1) {
                        chip.playSoundEffect(0);
                        View.OnClickListener onClickListener = chip.t;
                        if (onClickListener != null) {
                            onClickListener.onClick(chip);
                            playSoundEffect = true;
                        }
                        // When chip.E is set, chip.D.x(1, 1) runs whether or not a listener was
                        // called.
                        if (chip.E) {
                            chip.D.x(1, 1);
                        }
                    }
                }
                return playSoundEffect;
        }
    }

    @Override
    public void u(int i, P.e_2 node) {
        switch (this.kind) {
            case 0:
                AccessibilityNodeInfo accessibilityNodeInfo = node.a;
                ServerMapView serverMapView = (ServerMapView) this.view;
                // The view's clipRect is reused and overwritten below to carry this node's bounds.
                Rect rect = serverMapView.clipRect;
                MarkerSet markerSet = serverMapView.pinBuffer;
                MarkerInfo markerInfo = (MarkerInfo) e5.j.m0(i, (List) serverMapView.pins);
                ServerConfig serverConfig = markerInfo != null ? (ServerConfig) e5.j.m0(markerInfo.serverIndex, serverMapView.servers) : null;
                String country;
                // A missing pin, server or country each lead to an empty description.
                if (serverConfig == null || (country = serverConfig.getCountry()) == null) {
                    country = "";
                }
                accessibilityNodeInfo.setContentDescription(country);
                node.h("android.widget.Button");
                node.a(16);
                // The label for action 32 comes from one of two string resources: the first for a
                // favorite pin, the second otherwise, including when the pin is null.
                node.b(new P.d_2(32, serverMapView.getContext().getString(markerInfo != null && markerInfo.favorite ? 2131951976 : 2131951975)));
                Integer num = null;
                // Finds the buffer slot whose id equals i; num stays null when the marker is not
                // in pinBuffer.
                Iterator iterator = com.bumptech.glide.d_2.Z(0, markerSet.count).iterator();
                while (((v5.b_2) iterator).o) {
                    Object next = ((e5.x_2) iterator).next();
                    if (((int[]) markerSet.ids)[((Number) next).intValue()] == i) {
                        num = (Integer) next;
                        break;
                    }
                }
                // Bounds are a square of the marker size centered on the slot: at x 100, y 50 and
                // size 40 the half size is 20, giving (80, 30, 120, 70). Without a slot, a 1 by 1
                // rectangle at the origin is used.
                float markerSize = serverMapView.getMarkerSize() / 2;
                if (num != null) {
                    int intValue = num.intValue();
                    rect.set((int) (((float[]) markerSet.xs)[intValue] - markerSize), (int) (((float[]) markerSet.ys)[intValue] - markerSize), (int) (((float[]) markerSet.xs)[intValue] + markerSize), (int) (((float[]) markerSet.ys)[intValue] + markerSize));
                } else {
                    rect.set(0, 0, 1, 1);
                }
                accessibilityNodeInfo.setBoundsInParent(rect);
                return;
            default:
                AccessibilityNodeInfo accessibilityNodeInfo2 = node.a;
                Chip chip = (Chip) this.view;
                CharSequence ellipsize;
                if (i == 1) {
                    CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
                    if (closeIconContentDescription != null) {
                        accessibilityNodeInfo2.setContentDescription(closeIconContentDescription);
                    } else {
                        ellipsize = chip.getText();
                        // With no close-icon description, a string resource is formatted with the
                        // chip text, using an empty string when that text is empty, and the result
                        // is trimmed.
                        accessibilityNodeInfo2.setContentDescription(chip.getContext().getString(2131952123, TextUtils.isEmpty(ellipsize) ? "" : ellipsize).trim());
                    }
                    accessibilityNodeInfo2.setBoundsInParent(Chip.b(chip));
                    node.b(P.d_2.e);
                    accessibilityNodeInfo2.setEnabled(chip.isEnabled());
                    node.h(Button.class.getName());
                } else {
                    // Any id other than 1 gets an empty description and Chip.I as its bounds.
                    accessibilityNodeInfo2.setContentDescription("");
                    accessibilityNodeInfo2.setBoundsInParent(Chip.I);
                }
                return;
        }
    }

    @Override
    public void v(int i, boolean z) {
        switch (this.kind) {
            case 1:
                Chip chip = (Chip) this.view;
                if (i == 1) {
                    // Only id 1 updates chip.y; other ids still recompute the state from the
                    // stored value.
                    chip.y = z;
                }
                t2.d_2 chipDrawable = chip.q;
                // The incoming flag is replaced by the result of chipDrawable.S: called with the
                // pressed and enabled state set when chip.y is true, with t2.d_2.a1 otherwise, and
                // skipped as false when g0 is null. A true result refreshes the chip's drawable
                // state.
                if (chip.y) {
                    z = chipDrawable.g0 != null ? chipDrawable.S(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}) : false;
                } else {
                    z = chipDrawable.g0 != null ? chipDrawable.S(t2.d_2.a1) : false;
                }
                if (z) {
                    chip.refreshDrawableState();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
