/*
 * One class whose kind, fixed at construction, selects the behaviour of each interface it
 * implements. a(...) calls one of the builder's methods, g builds an object from a D_2 container,
 * apply encodes a K_2 event to bytes, and onApplyWindowInsets pads a view from the window insets.
 * Only the kinds a switch names change that method's result; any other kind falls to that switch's
 * default. apply ignores kind altogether.
 */
package app.registrars;

import A5.D_2;

import E1.d_2;

import G.Insets;

import O.OnApplyWindowInsetsListener;
import O.WindowInsetsCompat;

import O2.e_2;
import O2.r_2;

import android.view.View;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.fenlano.app.ui.ultra.UltraJoinActivity;

import java.nio.charset.Charset;
import java.util.Set;

import r5.Intrinsics;

import v0.j;
import v0.k;

import w3.K_2;
import w3.SessionEvents;
import w3.l_2;

public final class MultiStepHandler implements e_2, OnApplyWindowInsetsListener, k, d_2 {
    public final int kind;

    public MultiStepHandler(int kind) {
        this.kind = kind;
    }

    public MultiStepHandler(l_2 owner) {
        // The owner argument is not stored. Kind 11 sends g to its default branch and a(...) to
        // builder.c().
        this.kind = 11;
    }

    @Override
    public void a(j builder, v0.l_2 scroller) {
        // Kinds 6 to 8 each pass scroller to their own builder method, and kind 9 calls b() with
        // no argument. Any other kind calls c(), also with no argument.
        switch (kind) {
            case 6:
                builder.a(scroller);
                break;
            case 7:
                builder.d(scroller);
                break;
            case 8:
                builder.e(scroller);
                break;
            case 9:
                builder.b();
                break;
            default:
                builder.c();
                break;
        }
    }

    @Override
    public Object apply(Object value) {
        // Every instance encodes the same way: the event goes through SessionEvents.b.s to a
        // string, then to bytes using y5.Charsets.a. A value that is not a K_2 throws
        // ClassCastException.
        K_2 event = (K_2) value;
        String encode = SessionEvents.b.s(event);
        Intrinsics.d("SessionEvents.SESSION_EVENT_ENCODER.encode(value)", encode);
        Charset charset = y5.Charsets.a;
        byte[] bytes = encode.getBytes(charset);
        Intrinsics.d("getBytes(...)", bytes);
        return bytes;
    }

    @Override
    public Object g(D_2 container) {
        // Kinds 0, 1, 4, 5 and 13 have their own cases. Kinds 2, 3, 6 to 12 and any unlisted value
        // share the default, FirebaseSessionsRegistrar.a.
        switch (this.kind) {
            case 0:
                return TransportRegistrar.b(container);
            case 1:
                return TransportRegistrar.a(container);
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            default:
                return FirebaseSessionsRegistrar.a(container);
            case 4:
                return FirebaseInstallationsRegistrar.a(container);
            case 5:
                // Collects every instance of the u3.a_2 type from the container and pairs the set
                // with the single u3.c_2 kept in the static field o.
                Set allOfType = container.e(r_2.a(u3.a_2.class));
                // Lazily created shared instance, double-checked under the class lock
                u3.c_2 multiTypeHolder = u3.c_2.o;
                if (multiTypeHolder == null) {
                    synchronized (u3.c_2.class) {
                        // Read again inside the lock, because another thread may have created the
                        // instance between the first check and taking the lock.
                        multiTypeHolder = u3.c_2.o;
                        if (multiTypeHolder == null) {
                            multiTypeHolder = new u3.c_2(0);
                            u3.c_2.o = multiTypeHolder;
                        }
                    }
                }
                return new u3.b_2(allOfType, multiTypeHolder);
            case 13:
                return FirebaseSessionsRegistrar.b(container);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Kind 2 pads all four sides from insets.a.f(527). Every other kind takes only the d value
        // of insets.a.f(10) as bottom padding and keeps the view's existing left, top and right
        // padding.
        switch (this.kind) {
            default:
                Intrinsics.e("v", view);
                int bottom = insets.a.f(10).d;
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
                return insets;
            case 2:
                int none = UltraJoinActivity.NONE;
                Intrinsics.e("v", view);
                Insets systemInsets = insets.a.f(527);
                Intrinsics.d("getInsets(...)", systemInsets);
                view.setPadding(systemInsets.a, systemInsets.b, systemInsets.c, systemInsets.d);
                return insets;
        }
    }
}
