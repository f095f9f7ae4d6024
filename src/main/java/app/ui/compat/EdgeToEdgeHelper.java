/*
 * UI and text utilities for system bars, text layout, tracing, range checks, HTTP status lines and
 * a hash-based rollout test (the widget and tile actions are in widget.WidgetActions). isTraceEnabled keeps its reflection results in the two static
 * fields, which all callers share.
 */
package app.ui.compat;

import A5.B_2;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.analytics2.ConnectionTracker;
import app.analytics2.Marker;
import app.analytics2.PaddingInsetsListener;
import app.analytics2.PortConfig;
import app.analytics2.VpnConnectionState;
import app.analytics2.VpnStateHub;

import app.auth.remote.ServerHostResolver;
import app.auth.remote.ServerRepository;

import app.calendar.SettingToggleAction;

import app.di2.AppComponent;

import app.events.VpnEvent;

import app.json.JsonAdapter;

import app.openvpn.OpenVpnConnector;
import app.openvpn.OpenVpnData;

import app.server.rpc.IllegalStateError;

import app.servers.PermissionChecker;

import app.tunnel.AppTunnel;

import app.ui.bars.BarScreen;
import app.ui.bars.BarStyle;

import app.ultra.UltraManager;

import app.util.AppUtils;
import app.util.ComponentProvider;

import widget.TileAction;

import vpn.wireguard.ConfigRequest;
import vpn.wireguard.WireguardBackend;

import O.D_2;
import O.F_2;
import O.O_2;
import O.U_2;
import O.t0_2;
import O.v0_2;
import O.w0_2;

import android.content.Context;
import android.graphics.Paint;
import android.icu.text.DecimalFormatSymbols;
import android.net.VpnService;
import android.os.Build;
import android.os.Trace;
import android.text.InputFilter;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.ActionMode;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenlano.app.FenlaNoApplication;
import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.data.model.response.ServerConfig;

import g0.u_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ProtocolException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import m0.P_2;
import m0.S_2;

import n.Y_2;

import q5.l_2;

import y5.q_2;

/**
 * Abstract type that combines static helpers with abstract text and system-bar hooks; its U_2
 * callbacks b and c do nothing unless a subclass overrides them.
 */
public abstract class EdgeToEdgeHelper implements U_2 {
    public static final int NONE = 0;
    /**
     * Holds Trace.TRACE_TAG_APP once isTraceEnabled has read it by reflection below API 29; it
     * only has a meaning once isTagEnabledMethod is set.
     */
    public static long traceTagApp;
    /**
     * Cached reflective handle; null means the lookup has not yet succeeded, so the next call
     * tries again.
     */
    public static Method isTagEnabledMethod;

    /**
     * Installs a PaddingInsetsListener on the fragment's view, passing it applyPadding and
     * viewSelector, then calls D_2.c on the same view. A window controller is then built from the
     * window and a u3.c_2 over fragment.R, and t is called on it with true in day mode and false
     * in night mode.
     */
    public static final void applySystemBarsStyle(u_2 fragment, boolean immersive, boolean applyPadding, l_2 viewSelector) {
        View view = fragment.V();
        PaddingInsetsListener paddingInsetsListener = new PaddingInsetsListener(applyPadding, viewSelector);
        WeakHashMap viewMap = O_2.a;
        F_2.j(view, paddingInsetsListener);
        D_2.c(fragment.V());
        if (immersive) {
            Window window = fragment.S().getWindow();
            // uiMode & 0x30 isolates the night-mode bits; 32 (0x20) is
            // Configuration.UI_MODE_NIGHT_YES.
            boolean nightMode = (fragment.p().getConfiguration().uiMode & 0x30) == 32;
            View rootView = fragment.R;
            u3.c_2 keyboardController = new u3.c_2(rootView);
            // The controller class depends on SDK level: w0_2 for 35 and up, v0_2 for 30 to 34,
            // and t0_2 below 30.
            int sdk = Build.VERSION.SDK_INT;
            (sdk >= 35 ? new w0_2(window, keyboardController) : sdk >= 30 ? new v0_2(window, keyboardController) : new t0_2(window, keyboardController)).t(!nightMode);
            return;
        }
        Window window = fragment.S().getWindow();
        boolean nightMode = (fragment.p().getConfiguration().uiMode & 0x30) == 32;
        View rootView = fragment.R;
        u3.c_2 keyboardController = new u3.c_2(rootView);
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 35 ? new w0_2(window, keyboardController) : sdk >= 30 ? new v0_2(window, keyboardController) : new t0_2(window, keyboardController)).t(!nightMode);
    }

    /**
     * Unpacks a bit mask: bit 1 sets immersive, bit 2 turns padding off, and bit 4 replaces
     * viewSelector with null. Example: flags 5 gives immersive true, applyPadding true and a null
     * selector.
     */
    public static void applySystemBarsStyle(u_2 fragment, l_2 viewSelector, int flags) {
        applySystemBarsStyle(fragment, (flags & 1) != 0, (flags & 2) == 0, (flags & 4) != 0 ? null : viewSelector);
    }

    /**
     * Returns the callback held in R.j's field a when given one; any other callback, null
     * included, comes back unchanged.
     */
    public static ActionMode.Callback unwrapCustomSelectionActionModeCallback(ActionMode.Callback callback) {
        return callback instanceof R.j ? ((R.j) callback).a : callback;
    }

    public static ActionMode.Callback wrapCustomSelectionActionModeCallback(ActionMode.Callback callback, TextView view) {
        // Wraps only on API 27 and lower. It never wraps null and never wraps twice, because an
        // existing R.j passes through; on newer APIs the callback is returned as is.
        if (Build.VERSION.SDK_INT <= 27 && !(callback instanceof R.j) && callback != null) {
            return new R.j(callback, view);
        }
        return callback;
    }

    public static void beginTraceSection(String sectionName) {
        // Names are cut to their first 127 characters, the longest name Trace.beginSection
        // accepts; a 200-character name is traced as its first 127.
        Trace.beginSection(sectionName.length() > 127 ? sectionName.substring(0, 127) : sectionName);
    }

    /**
     * Checks the index bounds before the index order, so (-1, 0, 5) throws
     * IndexOutOfBoundsException while (3, 2, 5) throws IllegalArgumentException. toIndex equal to
     * size is allowed, and so is an empty range where fromIndex equals toIndex.
     */
    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(C.k.k(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
        }
    }

    /**
     * Comparison that accepts nulls and orders null before any value; the identity test also makes
     * two nulls equal. Otherwise it defers to first.compareTo, so second must be a type that first
     * can compare against.
     */
    public static int compareValues(Comparable first, Comparable second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }

    /**
     * Wraps the given array in a new k5.b_2 on every call; nothing is cached.
     */
    public static final k5.b_2 enumEntries(Enum[] entries) {
        return new k5.b_2(entries);
    }

    /**
     * Returns one shared C0.a_2 per name and creates it on the first request. The lookup and the
     * insert both hold the C0.a_2.c lock, so two threads asking for the same new name get the same
     * object.
     */
    public static C0.a_2 getInstance(String instanceName) {
        C0.a_2 instance;
        synchronized (C0.a_2.c) {
            LinkedHashMap instances = C0.a_2.d;
            Object existing = instances.get(instanceName);
            if (existing == null) {
                existing = new C0.a_2();
                instances.put(instanceName, existing);
            }
            instance = (C0.a_2) existing;
        }
        return instance;
    }

    /**
     * Resolves a navigator class to the value of its P_2 annotation and caches it in S_2.b, so
     * reflection runs once per class. A missing annotation or an empty value throws
     * IllegalArgumentException and nothing is cached, so every later call throws again.
     */
    public static String getNameForNavigator(Class navigatorClass) {
        LinkedHashMap names = S_2.b;
        String name = (String) names.get(navigatorClass);
        if (name == null) {
            P_2 annotation = (P_2) navigatorClass.getAnnotation(P_2.class);
            if (annotation != null) {
                name = annotation.value();
            } else {
                name = null;
            }
            if (name == null || name.length() <= 0) {
                String message = "No @Navigator.Name annotation found for ".concat(navigatorClass.getSimpleName());
                throw new IllegalArgumentException(message.toString());
            }
            names.put(navigatorClass, name);
        }
        return name;
    }

    /**
     * Builds text-measurement parameters that match the view. From API 28, E.a_2.j supplies them.
     * Earlier, they are rebuilt from the view's paint, break strategy and hyphenation frequency,
     * plus a direction heuristic taken from its settings.
     */
    public static M.c_2 getTextMetricsParams(Y_2 textView) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 28) {
            return new M.c_2(E.a_2.j(textView));
        }
        // A copy, so the returned parameters do not follow later changes to the view's paint.
        TextPaint paint = new TextPaint(textView.getPaint());
        TextDirectionHeuristic heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        int breakStrategy = textView.getBreakStrategy();
        int hyphenationFrequency = textView.getHyphenationFrequency();
        // Password fields are always measured left to right.
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            heuristic = TextDirectionHeuristics.LTR;
        } else {
            int rtl = 1;
            if (sdk >= 28 && (textView.getInputType() & 0xf) == 3) {
                byte directionality = Character.getDirectionality(E.a_2.b(DecimalFormatSymbols.getInstance(textView.getTextLocale()))[0]
                        .codePointAt(0));
                heuristic = directionality != 1 && directionality != 2 ? TextDirectionHeuristics.LTR
                        : TextDirectionHeuristics.RTL;
            } else {
                if (textView.getLayoutDirection() != 1) {
                    rtl = 0;
                }
                // Values follow View's TEXT_DIRECTION constants: 2 ANY_RTL, 3 LTR, 4 RTL, 5
                // LOCALE, 6 FIRST_STRONG_LTR (keeps the default), 7 FIRST_STRONG_RTL. Any other
                // value picks FIRSTSTRONG_RTL only when the layout direction is right to left.
                switch (textView.getTextDirection()) {
                    case 2:
                        heuristic = TextDirectionHeuristics.ANYRTL_LTR;
                        break;
                    case 3:
                        heuristic = TextDirectionHeuristics.LTR;
                        break;
                    case 4:
                        heuristic = TextDirectionHeuristics.RTL;
                        break;
                    case 5:
                        heuristic = TextDirectionHeuristics.LOCALE;
                        break;
                    case 6:
                        break;
                    case 7:
                        heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                    default:
                        if (rtl != 0) {
                            heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        }
                        break;
                }
            }
        }
        return new M.c_2(paint, heuristic, breakStrategy, hyphenationFrequency);
    }

    /**
     * On API 29 and later this defers to u0.a_2.a. Earlier, it finds Trace's TRACE_TAG_APP field
     * and isTagEnabled method by reflection once and reuses them from the static fields. An
     * exception thrown inside isTagEnabled is unwrapped and rethrown, with RuntimeExceptions
     * rethrown as they are; any other reflection failure returns false.
     */
    public static boolean isTraceEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return u0.a_2.a();
        }
        try {
            if (isTagEnabledMethod == null) {
                // The tag is stored before the method, but only the method is tested for null, so
                // a failed lookup repeats both steps on the next call.
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                Class[] parameterTypes = {long.class};
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", parameterTypes);
            }
            return (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
            return false;
        }
    }

    // xxHash32 of the seed, scaled into [0, 1) and compared with the fraction
    public static boolean isInRollout(String seed, double fraction) {
        // The seed is encoded with the y5.a_2.a charset, so the result depends on those bytes; the
        // same seed and fraction always give the same answer.
        byte[] bytes = seed.getBytes(y5.a_2.a);
        int length = bytes.length;
        int offset;
        int hash;
        // Seeds of 16 bytes or more are read in 16-byte stripes, one 4-byte word per lane, and the
        // four lanes are then rotated and summed. Shorter seeds start from a single constant at
        // offset 0.
        if (length >= 16) {
            int v1 = 606290984;
            int v4 = 1640531535;
            offset = 0;
            int v3 = 0;
            int v2 = -2048144777;
            for (; offset <= length - 16; offset += 16) {
                v1 = XxHash32.round(v1, XxHash32.readIntLe(bytes, offset));
                v2 = XxHash32.round(v2, XxHash32.readIntLe(bytes, offset + 4));
                v3 = XxHash32.round(v3, XxHash32.readIntLe(bytes, offset + 8));
                v4 = XxHash32.round(v4, XxHash32.readIntLe(bytes, offset + 12));
            }
            int rotateLeft = Integer.rotateLeft(v1, 1);
            int sum2 = Integer.rotateLeft(v2, 7) + rotateLeft;
            int sum3 = Integer.rotateLeft(v3, 12) + sum2;
            hash = Integer.rotateLeft(v4, 18) + sum3;
        } else {
            offset = 0;
            hash = 374761393;
        }
        // The byte length is mixed in first, then the leftover whole words, then single bytes. A
        // 21-byte seed therefore goes through one stripe, one word and one byte.
        int acc = hash + length;
        for (; offset <= length - 4; offset += 4) {
            acc = 668265263 * Integer.rotateLeft(XxHash32.readIntLe(bytes, offset) * -1028477379 + acc, 17);
        }
        for (; offset < length; offset++) {
            acc = -1640531535 * Integer.rotateLeft((bytes[offset] & 0xff) * 374761393 + acc, 11);
        }
        // These final shifts and multiplies spread every input bit across the 32-bit result.
        int mixed1 = (acc >>> 15 ^ acc) * -2048144777;
        int mixed2 = (mixed1 ^ mixed1 >>> 13) * -1028477379;
        // The hash is read as unsigned, multiplied by 31 in a long so it cannot overflow, and
        // reduced modulo 1,000,000, which gives 0 to 999,999.
        long remainderUnsigned = Long.remainderUnsigned(((mixed2 ^ mixed2 >>> 16) & 0xffffffffL) * 31L, 1000000L);
        // The shift and mask rebuild the remainder unchanged, so the test is remainder / 1e6 <
        // fraction: a remainder of 123456 gives 0.123456, inside a 0.2 rollout. A fraction of 0 or
        // less is never met, and one above 0.999999 always is.
        return ((double) (remainderUnsigned >>> 11) * 2048 + (remainderUnsigned & 0x7ffL)) / 1E06 < fraction;
    }

    /**
     * Maps by ordinal, so reordering the BarScreen constants changes the result. Ordinal 0 gives
     * PRIMARY, or PRIMARY_ALTERNATE when alternate is set. Ordinals 1 to 3 give SECONDARY,
     * TERTIARY or QUATERNARY, or ALTERNATE when alternate is set. Any higher ordinal throws
     * IllegalStateError.
     */
    public static BarStyle barStyleFor(BarScreen screen, boolean alternate) {
        int ordinal = screen.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new IllegalStateError(6);
                    }
                    if (alternate) {
                        return BarStyle.ALTERNATE;
                    }
                    return BarStyle.QUATERNARY;
                }
                if (alternate) {
                    return BarStyle.ALTERNATE;
                }
                return BarStyle.TERTIARY;
            }
            if (alternate) {
                return BarStyle.ALTERNATE;
            }
            return BarStyle.SECONDARY;
        }
        if (alternate) {
            return BarStyle.PRIMARY_ALTERNATE;
        }
        return BarStyle.PRIMARY;
    }

    /**
     * Splits a status line into protocol, three-digit code and message, and throws
     * ProtocolException naming the whole line on any deviation. When the q_2.L check for "HTTP/1."
     * passes, index 7 must be the digit 0 or 1, index 8 must be a space, and the code starts at
     * index 9. Otherwise the q_2.L check for "ICY " must pass; the code then starts at 4 and the
     * protocol stays HTTP_1_0. Example: "HTTP/1.1 404 Not Found" gives HTTP_1_1, 404, "Not Found".
     */
    public static F.d_2 parseStatusLine(String statusLine) throws ProtocolException {
        boolean http1 = q_2.L(statusLine, false, "HTTP/1.");
        B_2 protocol = B_2.HTTP_1_0;
        int codeStart;
        if (http1) {
            int length = statusLine.length();
            codeStart = 9;
            if (length < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException(r5.i_2.k("Unexpected status line: ", statusLine));
            }
            // Subtracting 48 turns the ASCII digit into its value, so '1' yields 1.
            int minorVersion = statusLine.charAt(7) - 48;
            if (minorVersion != 0) {
                if (minorVersion != 1) {
                    throw new ProtocolException(r5.i_2.k("Unexpected status line: ", statusLine));
                }
                protocol = B_2.HTTP_1_1;
            }
        } else {
            if (!q_2.L(statusLine, false, "ICY ")) {
                throw new ProtocolException(r5.i_2.k("Unexpected status line: ", statusLine));
            }
            codeStart = 4;
        }
        int length = statusLine.length();
        int codeEnd = codeStart + 3;
        if (length < codeEnd) {
            throw new ProtocolException(r5.i_2.k("Unexpected status line: ", statusLine));
        }
        int code;
        try {
            String codeText = statusLine.substring(codeStart, codeEnd);
            code = Integer.parseInt(codeText);
        } catch (NumberFormatException e) {
            throw new ProtocolException(r5.i_2.k("Unexpected status line: ", statusLine));
        }
        String message;
        // After the code, the line may end, giving an empty message, or go on with a space. "ICY
        // 200OK" is rejected because index 7 is not a space.
        if (statusLine.length() > codeEnd) {
            if (statusLine.charAt(codeEnd) != ' ') {
                throw new ProtocolException(r5.i_2.k("Unexpected status line: ", statusLine));
            }
            message = statusLine.substring(codeStart + 4);
        } else {
            message = "";
        }
        return new F.d_2(protocol, code, message);
    }

    /**
     * Sets the distance from the view's top to its first baseline. From API 28, E.a_2.m applies
     * it. Earlier, the top padding becomes height plus the negative font top, or the ascent when
     * font padding is off. Example: height 40 with top -30 gives top padding 10, while a height of
     * 30 or less leaves the padding untouched.
     */
    public static void setFirstBaselineToTopHeight(TextView view, int height) {
        b2.a_2.e(height);
        if (Build.VERSION.SDK_INT >= 28) {
            E.a_2.m(view, height);
            return;
        }
        Paint.FontMetricsInt fontMetricsInt = view.getPaint().getFontMetricsInt();
        int top;
        if (view.getIncludeFontPadding()) {
            top = fontMetricsInt.top;
        } else {
            top = fontMetricsInt.ascent;
        }
        if (height > Math.abs(top)) {
            view.setPadding(view.getPaddingLeft(), height + top, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * Sets the bottom padding so the last baseline sits height above the bottom edge, using the
     * font bottom, or the descent when font padding is off. Example: height 20 with descent 8
     * gives padding 12, and a height of 8 or less changes nothing. Unlike the top variant, there
     * is no API-level branch.
     */
    public static void setLastBaselineToBottomHeight(TextView view, int height) {
        b2.a_2.e(height);
        Paint.FontMetricsInt fontMetricsInt = view.getPaint().getFontMetricsInt();
        int bottom;
        if (view.getIncludeFontPadding()) {
            bottom = fontMetricsInt.bottom;
        } else {
            bottom = fontMetricsInt.descent;
        }
        if (height > Math.abs(bottom)) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), height - bottom);
        }
    }

    /**
     * Adds the gap between the requested line height and the font's natural height as extra
     * spacing, with multiplier 1. Example: 24 against a font height of 19 adds 5, and a smaller
     * value adds negative spacing. An equal height skips the call, so any existing spacing stays.
     */
    public static void setLineHeight(TextView view, int lineHeight) {
        b2.a_2.e(lineHeight);
        int fontHeight = view.getPaint().getFontMetricsInt(null);
        if (lineHeight != fontHeight) {
            view.setLineSpacing(lineHeight - fontHeight, 1.0F);
        }
    }

    public abstract void setFontSize(SettingToggleAction textView, float fontSize);

    public abstract TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod);

    public abstract long getDurationMillis();

    @Override
    public void b() {}

    @Override
    public void c() {}

    public abstract InputFilter[] filterInputs(InputFilter[] inputFilters);

    public abstract float getTextSize(SettingToggleAction textView);

    public abstract boolean getContext();

    /**
     * Not called by applySystemBarsStyle, which goes through the SDK-specific window controller
     * instead.
     */
    public abstract void setStatusBarLight(boolean light);

    public abstract void setNavigationBarLight(boolean light);
}
