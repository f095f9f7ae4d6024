/*
 * Static helpers for a sign-up and billing UI, with an abstract font and byte-writing base for
 * subclasses. The helpers parse HTTP-style dates, pick string resources by enum position, and
 * style and animate views. They also read size-prefixed fields from a Parcel, and answer
 * permission, network and night-mode questions. The Parcel readers share one protocol: each
 * field's header int gives a size, either in its upper half or in the next int. Each reader then
 * leaves the position exactly at the field's end, so readObjectEnd and checkAtEnd can verify the
 * total. getColorStateList shares a process-wide cache in ColorStateCache, guarded by its lock.
 * The instance font methods pick or load a Typeface from FontInfo entries or resource files.
 */
package app.ui.util;

import app.animation.ScaleUpdateListener;
import app.auth.remote.AuthError;
import app.auth2.PlayPurchase;
import app.auth2.SignInCodeError;
import app.auth2.SignUpError;
import app.auth2.SignupViewModel;
import app.billing.offers.SettingToggleAction;
import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import okhttp3.internal.Util;
import com.google.firebase.components.Component;
import androidx.customview.poolingcontainer.PoolingContainer;
import app.dates.Holder;
import app.dispatch.ColorStateCache;
import app.dispatch.ColorStateEntry;
import androidx.core.content.res.ColorStateListInflaterCompat;
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import app.dispatch.ResourcesKey;
import androidx.core.provider.FontsContractCompat.FontInfo;
import util.Formatting;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.LifecycleOwner;
import app.logging.Logger;
import app.login.UiActionLambda;
import app.messages.ListUtils;
import androidx.core.app.NotificationManagerCompat;
import kotlin.jvm.internal.Ref.ObjectRef;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;
import kotlin.text.StringsKt;
import kotlin.text.Charsets;
import app.support.PermissionChecker;
import androidx.core.graphics.TypefaceCompatUtil;
import app.ui.BaseFragment;
import app.ui.ButtonShape;
import app.ui.EdgeSide;
import app.ui.GradientBorderDrawable;
import app.ui.PressScaleListener;
import app.ui.compat.Preconditions;
import kotlin.io.CloseableKt;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.graphics.drawable.InsetDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.android.billingclient.api.Purchase;
import com.fenlano.app.ui.launcher.LauncherActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

// Static and utility functions

public abstract class StreamUtils {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Parses a date from the first length chars of dateStr into UTC epoch milliseconds. Tokens are
     * cut with skipDelimiters and tried against the time, day, month and year patterns in that
     * order. Each field is filled only from the first token that matches it, and later matches for
     * a set field are ignored. Any field left unset or out of range throws
     * IllegalArgumentException.
     */
    public static long parseRfc1123Date(int length, String dateStr) {
        // With false, skipDelimiters returns the start of the next token; with true at the next
        // call it returns the token's end, so [firstSpace, secondSpace) is exactly one token.
        int firstSpace = skipDelimiters(dateStr, 0, length, false);
        Matcher timeMatcher = Holder.TIME_PATTERN.matcher(dateStr);
        int year = -1;
        int hour = -1;
        int day = -1;
        int month = -1;
        int minute = -1;
        int second = -1;
        while (firstSpace < length) {
            int secondSpace = skipDelimiters(dateStr, firstSpace + 1, length, true);
            // One matcher is reused for all patterns; the region makes matches() apply to the
            // current token only, so a pattern must match the whole token.
            timeMatcher.region(firstSpace, secondSpace);
            if (hour == -1 && timeMatcher.usePattern(Holder.TIME_PATTERN).matches()) {
                hour = Integer.parseInt(timeMatcher.group(1));
                minute = Integer.parseInt(timeMatcher.group(2));
                second = Integer.parseInt(timeMatcher.group(3));
            } else if (day == -1 && timeMatcher.usePattern(Holder.DAY_PATTERN).matches()) {
                day = Integer.parseInt(timeMatcher.group(1));
            } else if (month == -1 && timeMatcher.usePattern(Holder.MONTH_PATTERN).matches()) {
                String montMatch = timeMatcher.group(1).toLowerCase(Locale.US);
                // The month is found by locating the lowercased name inside the month pattern's
                // own source text. Dividing that offset by 4 gives the month number, taken as
                // 1-based because the calendar later receives month - 1.
                month = StringsKt.indexOf(Holder.MONTH_PATTERN.pattern(), montMatch, 0, false) / 4;
            } else if (year == -1 && timeMatcher.usePattern(Holder.YEAR_PATTERN).matches()) {
                year = Integer.parseInt(timeMatcher.group(1));
            }
            // Resumes after the delimiter that ended the token; once no date character remains,
            // skipDelimiters returns length and the loop ends.
            firstSpace = skipDelimiters(dateStr, secondSpace + 1, length, false);
        }
        // Two-digit years are widened: 70..99 become 1970..1999 and 0..69 become 2000..2069, e.g.
        // "94" gives 1994 and "25" gives 2025; four-digit years pass unchanged.
        if (70 <= year && year < 100) {
            year += 1900;
        }
        if (year >= 0 && year < 70) {
            year += 2000;
        }
        // An unset year stays -1 and fails here, as does any year before 1601.
        if (year < 1601) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (month == -1) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Only the broad range 1..31 is checked here. A day missing from its month, such as 31 in
        // a 30-day month, is rejected by the non-lenient calendar when getTimeInMillis computes
        // the time.
        if (1 > day || day >= 32) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (hour < 0 || hour >= 24) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (minute < 0 || minute >= 60) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (second < 0 || second >= 60) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // The field numbers are the Calendar constants YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY,
        // MINUTE, SECOND and MILLISECOND; milliseconds are zeroed so the result has whole-second
        // precision.
        Calendar cal = new GregorianCalendar(Util.UTC);
        cal.setLenient(false);
        cal.set(1, year);
        cal.set(2, month - 1);
        cal.set(5, day);
        cal.set(11, hour);
        cal.set(12, minute);
        cal.set(13, second);
        cal.set(14, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Returns the first index from startIndex below limit whose class matches the request, or
     * limit if none does. A date character is a digit, an ASCII letter, a colon, anything at or
     * above 127, or a control character other than tab. Everything else, such as space, comma or
     * tab, is a delimiter. With toEqual false the scan stops at the first date character; with
     * true it stops at the first delimiter.
     */
    public static int skipDelimiters(String input, int startIndex, int limit, boolean toEqual) {
        for (int index = startIndex; index < limit; index++) {
            char c = input.charAt(index);
            if (!(((c < ' ' && c != 9) || c >= 127 || (('0' <= c && c <= '9') || (('a' <= c && c <= 'z') || (('A' <= c && c <= 'Z') || c == ':')))) ^ (!toEqual))) {
                return index;
            }
        }
        return limit;
    }
    /**
     * Handles purchase updates. Returns true if an unused purchase was handed to the view model.
     */
    public static final boolean handlePurchases(SignupViewModel viewModel, List purchases) {
        // Purchases are converted to purchase infos so findUnusedPurchase can compare them against
        // the tokens the view model has already settled.
        ArrayList purchaseInfos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(purchases, 10));
        Iterator it = purchases.iterator();
        while (it.hasNext()) {
            purchaseInfos.add(Preconditions.toPurchaseInfo((Purchase) it.next()));
        }

        // Only a purchase whose token is not yet settled is acted on; none found means nothing is
        // forwarded and false is returned.
        PlayPurchase purchase = Preconditions.findUnusedPurchase(purchaseInfos, viewModel.getSettledTokens());
        if (purchase == null) {
            return false;
        }
        String token = purchase.token;
        // A purchase with no recognized product is dropped too, so true is returned only after
        // handlePurchase has received that token and product.
        String productId = purchase.firstKnownProduct();
        if (productId == null) {
            return false;
        }
        viewModel.handlePurchase(token, true, productId);
        return true;
    }



    /**
     * Default placement with no extra top offset and no extra side margin.
     */
    public static final void applyEdgeMargin(View view, EdgeSide side) {
        applyEdgeMarginWithOffset(view, side, 0, 0);
    }
    /**
     * Sets the top margin and the start or end margin of the view, depending on the screen size.
     *
     * @param sizeOffset added to the top margin.
     * @param lastEdge added to the start or end margin.
     */
    public static final void applyEdgeMarginWithOffset(View view, EdgeSide side, int sizeOffset, int lastEdge) {
        Resources resources = view.getResources();
        float f = resources.getDisplayMetrics().density;
        boolean isTablet = resources.getConfiguration().smallestScreenWidthDp >= 600;
        // The side inset is 9 dp less than a 24 dp tablet or 16 dp phone edge, i.e. 15 dp or 7 dp,
        // converted to pixels and truncated. For a phone at density 2.0 with lastEdge 10 that
        // gives 14 px and a gap of 24 px. A tablet here is any device whose smallest width is at
        // least 600 dp.
        int inset = (int) (((isTablet ? 24.0f : 16.0f) - 9.0f) * f);
        int gap = inset + lastEdge;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
        // Views whose layout params carry no margins, or that have no params at all, are left
        // untouched.
        if (mlp == null) {
            return;
        }
        // Tablets get an extra 12 dp of top margin; phones get only sizeOffset.
        mlp.topMargin = sizeOffset + ((int) ((isTablet ? 12.0f : 0.0f) * f));
        if (side == EdgeSide.START) {
            mlp.setMarginStart(gap);
        } else {
            mlp.setMarginEnd(gap);
        }
        // Setting the params back makes the view request a layout with the changed margins.
        view.setLayoutParams(mlp);
    }



    public static final void observeViewModel(BaseFragment fragment, SignupViewModel vm, Function1 callback) {
        // errorState is observed against the fragment's view lifecycle, so observation stops
        // when the view is destroyed rather than when the fragment is.
        LiveData liveData = vm.errorState;

        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
        UiActionLambda uiActionLambda = new UiActionLambda(fragment, vm, callback);
        // Each error value goes through SettingToggleAction to a UiActionLambda holding the
        // fragment, view model and callback.
        liveData.observe(viewLifecycleOwner, new SettingToggleAction(uiActionLambda, 1));
    }

    /**
     * Keeps at most one scale animator per holder: the animator stored by a previous call is
     * cancelled first, and the new one is stored at the end so the next call can cancel it.
     */
    public static final void animateScale(ObjectRef scaleAnim, View view, float target, boolean infinite) {
        ValueAnimator valueAnimator = (ValueAnimator) scaleAnim.element;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }

        // Starting from the current scaleX lets an interrupted animation continue from where it
        // stopped instead of jumping.
        float start = view.getScaleX();
        ValueAnimator anim = ValueAnimator.ofFloat(start, target);
        // The infinite case runs 260 ms with an overshoot of tension 3, so the scale passes the
        // target and settles back; otherwise a plain 120 ms animation is used.
        anim.setDuration(infinite ? 260L : 120L);
        if (infinite) {
            anim.setInterpolator(new OvershootInterpolator(3f));
        }

        anim.addUpdateListener(new ScaleUpdateListener(2, view));
        anim.start();
        scaleAnim.element = anim;
    }


    /**
     * For UNKNOWN, a non-blank lastMessage is returned as the text itself. Every other case,
     * including UNKNOWN with a null or blank lastMessage, uses the string resource from
     * getErrorMessageRes.
     */
    public static final String getErrorText(SignUpError error, final SignupViewModel vm) {
        final String pending;
        if (error == SignUpError.UNKNOWN && (pending = vm.lastMessage) != null && !StringsKt.isBlank(pending)) {
            return pending;
        }
        return vm.app.getString(getErrorMessageRes(error));
    }

    public static final int getErrorMessageRes(SignUpError error) {
        // Resources are chosen by declaration position, so reordering or inserting SignUpError
        // constants changes which message each error shows. Positions 8 and 9 share one message,
        // and any higher position throws.
        switch (error.ordinal()) {
            case 0:
                return 2131952415;
            case 1:
                return 2131952414;
            case 2:
                return 2131952420;
            case 3:
                return 2131952411;
            case 4:
                return 2131952422;
            case 5:
                return 2131952421;
            case 6:
                return 2131952604;
            case 7:
                return 2131952416;
            case 8:
            case 9:
                return 2131952427;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final int getPlanDescriptionRes(AuthError plan) {
        // Keyed by AuthError position: positions 8 and 10 share a description. Positions 2 and 7
        // return the same resource ids as getPlanTitleRes, and positions above 10 throw.
        switch (plan.ordinal()) {
            case 0:
                return 2131952353;
            case 1:
                return 2131952354;
            case 2:
                return 2131952359;
            case 3:
                return 2131952352;
            case 4:
                return 2131952360;
            case 5:
                return 2131952347;
            case 6:
                return 2131952355;
            case 7:
                return 2131952396;
            case 8:
            case 10:
                return 2131952361;
            case 9:
                return 2131952356;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final int getPlanTitleRes(AuthError plan) {
        // Each of the eleven AuthError positions has its own title resource; the mapping follows
        // constant order and throws beyond position 10.
        switch (plan.ordinal()) {
            case 0:
                return 2131951941;
            case 1:
                return 2131951846;
            case 2:
                return 2131952359;
            case 3:
                return 2131951842;
            case 4:
                return 2131951951;
            case 5:
                return 2131951952;
            case 6:
                return 2131951937;
            case 7:
                return 2131952396;
            case 8:
                return 2131951848;
            case 9:
                return 2131951942;
            case 10:
                return 2131951938;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final int getProductLabelRes(SignInCodeError product) {
        // Covers SignInCodeError positions 0 to 4 only; any further constant reaches the throwing
        // default.
        switch (product.ordinal()) {
            case 0:
                return 2131952405;
            case 1:
                return 2131952406;
            case 2:
                return 2131952398;
            case 3:
                return 2131952396;
            case 4:
                return 2131952399;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }


    /**
     * drawableRes must be non-null because it is unboxed. In night mode the button gets a circular
     * border inset by 9 dp and a press-scale touch listener. Otherwise it uses the theme's
     * borderless selectable background; both branches use 21 dp padding.
     */
    public static final void setIconButton(ImageView button, Integer drawableRes) {
        Context ctx = button.getContext();
        float dp = ctx.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams lp = button.getLayoutParams();
        // Without layout params the 62 dp square size is skipped, but image, padding and
        // background are still applied.
        if (lp != null) {
            int size = (int) (62.0f * dp);
            lp.height = size;
            lp.width = size;
            button.setLayoutParams(lp);
        }
        int pad = (int) (21.0f * dp);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setImageResource(drawableRes.intValue());
        // Clearing the tint shows the drawable in its own colors even if a tint was set earlier.
        button.setImageTintList(null);
        if (Formatting.isNightMode(ctx)) {
            GradientBorderDrawable border = PermissionChecker.createBorderDrawable(ctx, ButtonShape.CIRCLE, null);
            int inset = (int) (dp * 9.0f);
            button.setBackground(new InsetDrawable(border, inset));
            button.setPadding(pad, pad, pad, pad);
            // A fresh holder per button keeps its press animation independent of other buttons.
            ObjectRef scaleAnim = new ObjectRef();
            button.setOnTouchListener(new PressScaleListener(scaleAnim, button));
        } else {
            TypedValue outValue = new TypedValue();
            ctx.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            button.setBackgroundResource(outValue.resourceId);
            button.setPadding(pad, pad, pad, pad);
        }
    }



    /**
     * A null resource hides the view as GONE, so it takes no space. Otherwise the text is set, the
     * view shown and the new text announced to accessibility services.
     */
    public static final void bindTextOrHide(TextView textView, Integer r) {
        if (r == null) {
            textView.setVisibility(8);
            return;
        }
        textView.setText(r.intValue());
        textView.setVisibility(0);
        textView.announceForAccessibility(textView.getText());
    }

    /**
     * Tells the pooling-container listeners of root and of every view below it that the views
     * are released.
     */
    public static final void resetViewTags(View root) {
        PoolingContainer.callPoolingContainerOnRelease(root);
    }

    public static void findTextViewParent(EditorInfo editorInfo, InputConnection ic, TextView textView) {
        if (ic != null && editorInfo.hintText == null) {
            // Walks up the parent chain without acting on it.
            ViewParent p = textView.getParent();
            while (p instanceof View) {
                p = p.getParent();
            }
        }
    }

    /**
     * Builds an intent that starts LauncherActivity with the MAIN action and LAUNCHER category,
     * plus FLAG_ACTIVITY_NEW_TASK for starts from outside an activity. The PendingIntent flags are
     * FLAG_IMMUTABLE and FLAG_UPDATE_CURRENT, and request code 0 makes every call refer to the
     * same pending intent.
     */
    public static PendingIntent createLauncherIntent(Context context) {
        return PendingIntent.getActivity(context, 0,
                new Intent(context, LauncherActivity.class).setAction("android.intent.action.MAIN")
                        .addCategory("android.intent.category.LAUNCHER").addFlags(268435456), 201326592);
    }

    public static void setRippleBackground(View view, Integer accentColor, int i) {
        ButtonShape buttonShape = ButtonShape.CAPSULE;
        // Bit 4 of i discards the accent color, so the night-mode border is created with a null
        // accent.
        if ((i & 4) != 0) {
            accentColor = null;
        }

        int strongColor = view.getContext().getColor(2131100729);
        int lightColor = view.getContext().getColor(2131100730);
        Context ctx2 = view.getContext();
        // Outside night mode, a capsule GradientBorderDrawable is built from the two color
        // resources, with the second passed twice, and no touch listener is added. In night mode
        // the border comes from createBorderDrawable and presses scale the view.
        if (!Formatting.isNightMode(ctx2)) {
            view.setBackground(new GradientBorderDrawable(buttonShape, strongColor, lightColor, lightColor, 0, ctx2.getResources().getDisplayMetrics().density));
        } else {
            view.setBackground(PermissionChecker.createBorderDrawable(ctx2, buttonShape, accentColor));
            ObjectRef scaleAnim = new ObjectRef();
            view.setOnTouchListener(new PressScaleListener(scaleAnim, view));
        }
    }

    public StreamUtils() {
        new ConcurrentHashMap<>();
    }

    public StreamUtils(int i) {
    }

    public static boolean readBooleanField(Parcel p, int header) {
        // A boolean is stored as a 4-byte int, so any other declared size throws before reading;
        // any non-zero int reads as true.
        assertSize(p, header, 4);
        return p.readInt() != 0;
    }

    public static String readStringField(Parcel p, int header) {
        // A size of 0 stands for null. After reading, the position is set to start plus declared
        // size, so the next field starts correctly even when the value used less space.
        int size = readHeaderSize(p, header);
        int position = p.dataPosition();
        if (size == 0) {
            return null;
        }
        String result = p.readString();
        p.setDataPosition(size + position);
        return result;
    }

    public static Parcelable readParcelableField(Parcel p, int header, Parcelable.Creator parcelableCr) {
        int size = readHeaderSize(p, header);
        int position = p.dataPosition();
        if (size == 0) {
            return null;
        }
        // Same rule of size 0 meaning null; the creator consumes the object, then the position is
        // forced to the field's end.
        Parcelable result = (Parcelable) parcelableCr.createFromParcel(p);
        p.setDataPosition(size + position);
        return result;
    }

    public static Object[] readTypedArrayField(Parcel p, int header, Parcelable.Creator parcelableCr) {
        int size = readHeaderSize(p, header);
        int pos = p.dataPosition();
        if (size == 0) {
            return null;
        }
        // createTypedArray reads the array's own length and elements; the position is then set
        // from the header size rather than from what was consumed.
        Object[] result = p.createTypedArray(parcelableCr);
        int i = pos + size;
        p.setDataPosition(i);
        return result;
    }

    /**
     * Skips a field's payload by its declared size without decoding it.
     */
    public static void skipField(Parcel p, int header) {
        int size = readHeaderSize(p, header);
        p.setDataPosition(p.dataPosition() + size);
    }

    /**
     * Same 4-byte size rule as readBooleanField, returning the stored int.
     */
    public static int readIntField(Parcel p, int header) {
        assertSize(p, header, 4);
        return p.readInt();
    }

    /**
     * Reads the object's header and returns the absolute position where its data ends, which
     * checkAtEnd later compares with the reader's position.
     */
    public static int readObjectEnd(Parcel p) {
        int header = p.readInt();
        int size = readHeaderSize(p, header);
        int pos = p.dataPosition();
        // The low 16 bits of the header must equal the fixed object header value; anything else
        // rejects the parcel.
        if ((char) header != '\u4f45') {
            throw new ParseException("Expected object header. Got 0x".concat(String.valueOf(Integer.toHexString(header))), p);
        }
        int result = pos + size;
        // result < pos catches int overflow from a huge size, and result > dataSize catches a size
        // running past the parcel. E.g. pos 100 with size 40 gives end 140, valid only if the
        // parcel holds at least 140 bytes.
        if (result < pos || result > p.dataSize()) {
            throw new ParseException("Size read is invalid start=" + pos + " end=" + result, p);
        }
        return result;
    }

    /**
     * The upper 16 bits of the header hold the size when it fits; all ones there means the real
     * size follows as the next int. E.g. header 0x00080003 gives size 8 without reading. With
     * 0xFFFF0003 the size is read from the parcel, advancing the position by 4.
     */
    public static int readHeaderSize(Parcel p, int length) {
        return (length & -65536) != -65536 ? (char) (length >> 16) : p.readInt();
    }

    public static void assertSize(Parcel p, int header, int expected) {
        // Reading the size may consume the extended size int, so this must run exactly once per
        // header, before the value is read.
        int size = readHeaderSize(p, header);
        if (size != expected) {
            String hex = Integer.toHexString(size);
            throw new ParseException("Expected size " + expected + " got " + size + " (0x" + hex + ")", p);
        }
    }

    /**
     * Takes the end from readObjectEnd; stopping short of it throws just like reading past it.
     */
    public static void checkAtEnd(Parcel p, int expectedEnd) {
        int pos = p.dataPosition();
        if (pos != expectedEnd) {
            throw new ParseException(ListUtils.format(expectedEnd, "Overread allowed size end="), p);
        }
    }

    /**
     * Only the first count entries are examined, so count must not exceed the array length; later
     * entries may be null.
     */
    public static void checkNotNullElements(int count, Object[] elements) {
        for (int index = 0; index < count; index++) {
            if (elements[index] == null) {
                throw new NullPointerException(ListUtils.format(index, "at index "));
            }
        }
    }

    /**
     * The argument must really be a list made by createEmptyBuilder or the cast throws. It is frozen and flagged
     * immutable in place, so the caller's reference becomes read-only as well. An empty list is
     * replaced by the shared empty instance.
     */
    public static List buildImmutableList(List list) {
        return CollectionsKt.build(list);
    }

    public static List createEmptyBuilder() {
        return CollectionsKt.createListBuilder(10);
    }

    /**
     * The returned list holds exactly one element, rejects changes and allows a null element.
     */
    public static List singletonListOf(Object element) {
        List list = Collections.singletonList(element);
        return list;
    }

    /**
     * Below API 33, notification posting has no runtime permission. POST_NOTIFICATIONS is answered
     * from whether notifications are enabled: 0 for granted, -1 for denied. Every other case is
     * checked for the current process and user id.
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                return 0;
            }
            return -1;
        }
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            // With no active network, getActiveNetworkInfo returns null; the resulting exception,
            // like any failure here, yields false.
            return ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo()
                    .isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns a color state list for id under the context's theme, caching lists inflated here by
     * resources and theme.
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourcesKey key = new ResourcesKey(resources, theme);
        ColorStateList cached = null;
        synchronized (ColorStateCache.lock) {
            SparseArray entries = (SparseArray) ColorStateCache.cache.get(key);
            if (entries != null && entries.size() > 0) {
                ColorStateEntry entry = (ColorStateEntry) entries.get(id);
                if (entry != null) {
                    // A cached entry is used only if it was built under an equal configuration and
                    // the same theme, with hash 0 standing for no theme. A stale entry is removed
                    // so it gets rebuilt below.
                    if (entry.configuration.equals(resources.getConfiguration())
                            && (theme == null && entry.themeHash == 0 || theme != null && entry.themeHash == theme.hashCode())) {
                        cached = entry.value;
                    } else {
                        entries.remove(id);
                    }
                }
            }
        }
        if (cached != null) {
            return cached;
        }
        // One TypedValue per thread is reused, so concurrent callers never share it and a thread
        // allocates only on its first call.
        ThreadLocal typedValues = ColorStateCache.typedValues;
        TypedValue value = (TypedValue) typedValues.get();
        if (value == null) {
            value = new TypedValue();
            typedValues.set(value);
        }
        resources.getValue(id, value, true);
        int type = value.type;
        ColorStateList list = null;
        // Plain color values (types 28-31) are not inflated from XML.
        if (type < 28 || type > 31) {
            // Other value types are parsed as color-state-list XML; a parse failure is logged and
            // leaves list null.
            XmlResourceParser xml = resources.getXml(id);
            try {
                list = ColorStateListInflaterCompat.createFromXml(resources, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        // Only lists inflated here are cached. The lock is released during inflation, so two
        // threads missing together may both inflate, and the later append replaces the earlier
        // entry for that id.
        if (list != null) {
            synchronized (ColorStateCache.lock) {
                SparseArray entries = (SparseArray) ColorStateCache.cache.get(key);
                if (entries == null) {
                    entries = new SparseArray<>();
                    ColorStateCache.cache.put(key, entries);
                }
                entries.append(id, new ColorStateEntry(list, key.resources.getConfiguration(), theme));
            }
        } else {
            // Plain colors and failed inflations are resolved by the framework on every call and
            // never cached here.
            list = resources.getColorStateList(id, theme);
        }
        return list;
    }

    /**
     * Maps a single-bit value from 1 to 512 to its bit position, e.g. 64 gives 6; zero, combined
     * bits or larger values throw.
     */
    public static int bitIndexOf(int type) {
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 4:
                return 2;
            case 8:
                return 3;
            case 16:
                return 4;
            case 32:
                return 5;
            case 64:
                return 6;
            case 128:
                return 7;
            case 256:
                return 8;
            case 512:
                return 9;
            default:
                throw new IllegalArgumentException(ListUtils.format(type, "type needs to be >= FIRST and <= LAST, type="));
        }
    }

    public abstract void writeBytes(byte[] bArr, int i, int i2);

    public abstract Typeface createFromFontFamily(Context context, FontFamilyFilesResourceEntry family, Resources resources, int style);

    public abstract Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style);



    /**
     * Masks the night bits of uiMode (0x30) and compares them with the night-yes value (0x20), so
     * both not-night and undefined give false.
     */
    public static final boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & 48) == 32;
    }

    public static void logDebug(String string, String string2, Object object) {
        string = "TRuntime." + string;
        int prio = 3;
        if (Log.isLoggable(string, prio)) {
            String.format(string2, object);
        }
    }

    /**
     * The tag gets a "TRuntime." prefix, and the error is written only when that tag is loggable
     * at ERROR level.
     */
    public static void logError(String string, String string2, Exception e) {
        string = "TRuntime." + string;
        int prio = 6;
        if (Log.isLoggable(string, prio)) {
            Log.e(string, string2, e);
        }
    }

    /**
     * Copies through an 8 KB buffer until read returns -1 and returns the total bytes copied; a
     * read of 0 bytes just loops. Neither stream is closed or flushed here, so the caller owns
     * both.
     */
    public static final long copyStream(InputStream input, OutputStream output) {
        try {
            long count = 0;
            byte[] buffer = new byte[8192];
            for (int n = input.read(buffer); n >= 0; n = input.read(buffer)) {
                output.write(buffer, 0, n);
                count += (long) n;
            }
            return count;
        } catch (Throwable t) {
            // IOException and any other failure are rethrown unwrapped, although the method
            // declares no checked exceptions.
            throw throwUnchecked(t);
        }
    }

    public static Component createContextComponent(String name, LibraryVersionComponent.VersionExtractor provider) {
        // The component is registered under LibraryVersion, requires a Context, and its factory
        // receives name and provider.
        return LibraryVersionComponent.fromContext(name, provider);
    }

    public static Component createSessionComponent(String name, String version) {
        // Unlike createContextComponent, the library name and version are fixed here and the
        // component declares no dependencies.
        return LibraryVersionComponent.create(name, version);
    }



    /**
     * Reads the trimmed first line of a class-path resource. A missing class loader, missing
     * resource or empty resource gives null without logging. A read or close failure is logged
     * through logger when one is given, and also gives null.
     */
    public static String readVersionName(String resourceName, Logger logger) {
        Exception failure;
        try {
            ClassLoader classLoader = StreamUtils.class.getClassLoader();
            InputStream is = classLoader != null ? classLoader.getResourceAsStream(resourceName) : null;
            if (is == null) {
                return null;
            }
            InputStreamReader inputStreamReader = new InputStreamReader(is, Charsets.UTF_8);
            BufferedReader r = new BufferedReader(inputStreamReader, 8192);
            String result;
            try {
                String readLine = r.readLine();
                result = readLine != null ? StringsKt.trim((CharSequence) readLine).toString() : null;
            } catch (Throwable th) {
                // On a read failure the reader is closed with any close error attached as
                // suppressed, then the original is rethrown; an Exception is caught by the outer
                // handler.
                CloseableKt.closeFinally(r, th);
                throw th;
            }
            r.close();
            return result;
        } catch (Exception e) {
            failure = e;
        }
        if (logger != null) {
            logger.log("Failed to read version from " + resourceName + ": " + failure);
        }
        return null;
    }

    /**
     * The cast to the type parameter is unchecked and erased, so any Throwable, checked or not, is
     * thrown unchanged without a throws clause. It never returns; the RuntimeException return type
     * only lets callers write throw before the call.
     */
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable cause) throws T {
        throw (T) cause;
    }

    public Typeface createFromFileResource(Context context, Resources resources,
                                            int id, String path, int style) {
        // Copies the font resource into a cache file and loads it from there. Returns null when no
        // cache file is available, the copy fails or loading throws a runtime exception. The file
        // is deleted on every path once obtained, including after a successful load.
        File tempFile = TypefaceCompatUtil.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (!TypefaceCompatUtil.copyToFile(tempFile, resources, id)) {
                return null;
            }
            return Typeface.createFromFile(tempFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    public Typeface createFromFontInfoWithFallback(Context context,
                                                    List fonts, int style) {
        // Always throws in this class.
        throw new IllegalStateException(
                "createFromFontInfoWithFallback must only be called on API 29+");
    }

    public FontInfo findBestFont(FontInfo[] fonts, int style) {
        // Target weight is 400, or 700 when the bold bit is set. Score is twice the weight
        // difference plus 1 for an italic mismatch, so weight always outranks italics. For bold
        // italic, an upright 700 scores 1 and an italic 600 scores 200, so the upright font wins.
        // Ties keep the earlier font, and an empty array gives null.
        int targetWeight = (style & Typeface.BOLD) == 0
                ? 400
                : 700;

        boolean targetItalic = (style & Typeface.ITALIC) != 0;

        FontInfo bestFont = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontInfo font : fonts) {
            int score = Math.abs(font.getWeight() - targetWeight) * 2 +
                    (font.isItalic() == targetItalic ? 0 : 1);
            if (bestFont == null || bestScore > score) {
                bestFont = font;
                bestScore = score;
            }
        }
        return bestFont;
    }

    /**
     * Gives a button its background drawable.
     */
    public static final void applyBackground(View view, int drawableRes) {
        view.setBackgroundResource(drawableRes);
    }

    /**
     * The colour state list of id under the context's theme, from the cache of getColorStateList.
     */
    public static ColorStateList loadColorStateListCached(Context context, int id) {
        return getColorStateList(context, id);
    }

    /**
     * The capsule button style of setRippleBackground; bit 4 of flags drops the accent colour.
     */
    public static void styleButton(View view, Integer accentColor, int flags) {
        setRippleBackground(view, accentColor, flags);
    }

    /**
     * The text shown for a sign-up error: the same as getErrorText.
     */
    public static final String describe(SignUpError error, SignupViewModel vm) {
        return getErrorText(error, vm);
    }
}
