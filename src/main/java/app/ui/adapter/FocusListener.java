/*
 * Binds a dedicated server row from a ServerConfig: favourite marker, dimming, lock icon, connect
 * button label and background, country flag, and a subtitle describing the owner or expiry. bind
 * stores the ultraSeat flag that applyFocusState later reads to pick colours, so focus styling
 * depends on bind having run for the current item. The click handlers created here are
 * ServerRowClickListener instances that reach back into this holder's listener, with action 0 for
 * the connect button and 1 for the IP change icon.
 */
package app.ui.adapter;

import app.auth.remote.ConnectUtils;
import app.auth.remote.DedicatedServers;
import app.auth.remote.EndsOnDate;
import app.auth.remote.ExpiryVariants;
import app.auth.remote.FreeUntil;
import app.billing.offers.ServerListPresenterCallbacks;
import app.ui.FlagUtils;
import app.listeners.ClickListener;
import app.ui.listeners.FocusChangeListener;
import app.ui.listeners.TouchListener;
import app.ui.row.RowViews;
import app.ui.util.StreamUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.fenlano.app.R;
import com.fenlano.app.data.model.response.ServerConfig;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import serverlist.ServerListListener;

public final class FocusListener extends ServerListViewHolder {
    public final RowViews binding;
    /**
     * The adapter writes dimmed and selectedHostname right before each bind; bind only reads them.
     */
    public boolean dimmed;
    public final ServerListListener listener;
    public String selectedHostname;
    /**
     * Copied from the config during bind; it decides whether applyFocusState uses the fixed
     * ultraseat colours or the shared helper.
     */
    public boolean ultraSeat;

    public FocusListener(RowViews rowViews, ServerListPresenterCallbacks serverListPresenterCallbacks) {
        super(rowViews.getRoot());
        this.binding = rowViews;
        this.listener = serverListPresenterCallbacks;
    }

    @Override
    public final void bind(RowItem rowItem) {
        ImageView ipChangeIcon;
        Intrinsics.checkNotNullParameter(rowItem, "item");
        ServerConfig serverConfig2 = ((ServerListItemConfig) rowItem).config;
        RowViews rowViews = this.binding;
        View root = (ConstraintLayout) rowViews.root;
        AppCompatButton btnConnect = (AppCompatButton) rowViews.connectButton;
        ImageView lockIcon = (ImageView) rowViews.lockIcon;
        ImageView imgFlag = (ImageView) rowViews.flagIcon;
        View vRoot = (ConstraintLayout) rowViews.root;
        Context context = root.getContext();
        ImageView imgFav = (ImageView) rowViews.favoriteIcon;
        // The favourite icon is optional in the layout. When present it is VISIBLE (0) when
        // r5.i_2.a(hostname, selectedHostname) holds, otherwise GONE (8).
        if (imgFav != null) {
            imgFav.setVisibility(Intrinsics.areEqual(serverConfig2.getHostname(), this.selectedHostname) ? 0 : 8);
        }
        // Holders are recycled, so alpha and lock visibility are reset on every bind before the
        // config's own state is applied.
        vRoot.setAlpha(this.dimmed ? 0.45f : 1.0f);
        imgFlag.setAlpha(1.0f);
        lockIcon.setVisibility(8);
        boolean zIsUltraSeat = serverConfig2.isUltraSeat();
        // This must be stored before applyFocusState runs below, because that method reads it to
        // choose colours.
        this.ultraSeat = zIsUltraSeat;
        btnConnect.setBackgroundResource(zIsUltraSeat ? R.drawable.bg_pill_ultraseat : R.drawable.bg_pill_connection);
        Set set = DedicatedServers.activeStatuses;
        btnConnect.setText(DedicatedServers.connectionLabel(serverConfig2));
        String string = context.getString(R.string.connect);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The initial description comes from fullLabel with the connect text; the expiry branch
        // below may append to it, and the ultra seat branch replaces it.
        btnConnect.setContentDescription(DedicatedServers.fullLabel(string, serverConfig2));
        RequestBuilder<android.graphics.drawable.Drawable> flagRequest = Glide.with(imgFlag).load(FlagUtils.getFlagResource(context, serverConfig2.getFlagUrl()));
        RequestBuilder<android.graphics.drawable.Drawable> flagBuilder = flagRequest.fitCenter();
        DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade();
        flagBuilder.transition(transitionOptions).into(imgFlag);
        // Restores focus styling for a recycled button that is already focused or pressed, instead
        // of assuming the idle look.
        applyFocusState(btnConnect.isFocused() || btnConnect.isPressed());
        btnConnect.setOnFocusChangeListener(new FocusChangeListener(3, this));
        btnConnect.setOnTouchListener(new TouchListener(1, this));
        btnConnect.setOnClickListener(new ServerRowClickListener(this, serverConfig2, 0));
        String strOrEmpty = null;
        // Long clicks are switched off on the connect button.
        btnConnect.setOnLongClickListener(null);
        btnConnect.setLongClickable(false);
        vRoot.setOnClickListener(new ClickListener(6, this));
        // The lock is shown only while an IP change is pending, on top of the reset above.
        if (serverConfig2.isDedicatedIpChangePending()) {
            lockIcon.setVisibility(0);
        }
        // Layouts without a subtitle or an IP change icon end here, skipping both the subtitle
        // text and the icon's listener.
        if (((TextView) rowViews.subtitle) == null || (ipChangeIcon = (ImageView) rowViews.ipChangeIcon) == null) {
            return;
        }
        Context context2 = vRoot.getContext();
        // Ultra seats show the owner when known, filling server_list_dedicated_of_owner. Otherwise
        // they show text derived from the country, and a null country gives "".
        if (this.ultraSeat) {
            String ultraOwnerName = serverConfig2.getUltraOwnerName();
            if (ultraOwnerName != null) {
                strOrEmpty = context2.getString(R.string.server_list_dedicated_of_owner, ultraOwnerName);
            } else {
                String country = serverConfig2.getCountry();
                strOrEmpty = country != null ? StringsKt.trim((CharSequence) StringsKt.substringAfter(country, " - ", country)).toString() : null;
                if (strOrEmpty == null) {
                    strOrEmpty = "";
                }
            }
            Intrinsics.checkNotNull(strOrEmpty);
            // A pending change puts the short pending text first, joined to the subtitle with " ·
            // ".
            if (serverConfig2.isDedicatedIpChangePending()) {
                strOrEmpty = context2.getString(R.string.server_list_dedicated_pending_short) + " · " + strOrEmpty;
            }
            com.bumptech.glide.c_2.b(rowViews, strOrEmpty);
            // The description is replaced, not appended: e5.j.p0 is given the dedicated access
            // text, the connection label and the subtitle, with ", ".
            btnConnect.setContentDescription(CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{context2.getString(R.string.dedicated_access), DedicatedServers.connectionLabel(serverConfig2), strOrEmpty}), ", ", "", "", -1, "...", null));
            // Ultra seats never show the IP change icon and never get its click listener.
            ipChangeIcon.setVisibility(8);
            return;
        }
        LocalDate localDateNow = LocalDate.now();
        Intrinsics.checkNotNullExpressionValue(localDateNow, "now(...)");
        // Expiry state is computed against today's local date, so the same config can show a
        // different label on a later day.
        ConnectUtils connectUtilsExpiryState = DedicatedServers.expiryState(serverConfig2, localDateNow);
        // The none state leaves strOrEmpty null, which keeps the content description unchanged
        // below.
        if (!connectUtilsExpiryState.equals(ExpiryVariants.none)) {
            if (connectUtilsExpiryState.equals(ExpiryVariants.pending)) {
                strOrEmpty = context2.getString(R.string.server_list_dedicated_pending_short);
            } else if (connectUtilsExpiryState.equals(ExpiryVariants.usOnly)) {
                strOrEmpty = context2.getString(R.string.server_list_dedicated_us_only);
            } else if (connectUtilsExpiryState.equals(ExpiryVariants.unlimited)) {
                strOrEmpty = context2.getString(R.string.server_list_dedicated_unlimited);
            } else if (connectUtilsExpiryState instanceof FreeUntil) {
                Object[] objArr = new Object[1];
                LocalDate localDate = ((FreeUntil) connectUtilsExpiryState).lastDate;
                // Dates use the locale's best pattern for day plus abbreviated month, so the order
                // of day and month follows Locale.getDefault().
                DateTimeFormatter dateTimeFormatterOfPattern = DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(Locale.getDefault(), "dMMM"));
                Intrinsics.checkNotNullExpressionValue(objArr[0] = dateTimeFormatterOfPattern.format(localDate), "format(...)");
                strOrEmpty = context2.getString(R.string.server_list_dedicated_expires_on, objArr);
            } else {
                // Any state outside the handled variants throws NoWhenBranchMatchedException, so a new
                // ConnectUtils variant needs its own branch here.
                if (!(connectUtilsExpiryState instanceof EndsOnDate)) {
                    throw new NoWhenBranchMatchedException();
                }
                Object[] objArr2 = new Object[1];
                LocalDate localDate2 = ((EndsOnDate) connectUtilsExpiryState).endDate;
                DateTimeFormatter dateTimeFormatterOfPattern2 = DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(Locale.getDefault(), "dMMM"));
                Intrinsics.checkNotNullExpressionValue(objArr2[0] = dateTimeFormatterOfPattern2.format(localDate2), "format(...)");
                strOrEmpty = context2.getString(R.string.server_list_dedicated_expires, objArr2);
            }
        }
        com.bumptech.glide.c_2.b(rowViews, strOrEmpty);
        if (strOrEmpty != null) {
            // Appends to the description set earlier from fullLabel, giving the form "<full
            // label>, <expiry text>".
            btnConnect.setContentDescription(btnConnect.getContentDescription() + ", " + strOrEmpty);
        }
        // The icon is VISIBLE only when no change is pending, the opposite of the lock icon, which
        // shows only while one is.
        ipChangeIcon.setVisibility(!serverConfig2.isDedicatedIpChangePending() ? 0 : 8);
        ipChangeIcon.setOnClickListener(new ServerRowClickListener(this, serverConfig2, 1));
    }

    /**
     * Colours the row for focus state z. Ultra seats use the button_text_color list and tint the
     * lock and subtitle with ultraseat_focus or ultraseat_unfocused; other rows go through
     * com.bumptech.glide.c_2.a.
     */
    public final void applyFocusState(boolean z) {
        boolean z2 = this.ultraSeat;
        RowViews rowViews = this.binding;
        if (z2) {
            Context context = ((ConstraintLayout) rowViews.root).getContext();
            ((AppCompatButton) rowViews.connectButton).setTextColor(StreamUtils.loadColorStateListCached(context, R.color.button_text_color));
            int color = context.getColor(z ? R.color.ultraseat_focus : R.color.ultraseat_unfocused);
            ((ImageView) rowViews.lockIcon).setImageTintList(ColorStateList.valueOf(color));
            TextView subtitle = (TextView) rowViews.subtitle;
            if (subtitle != null) {
                subtitle.setTextColor(color);
                return;
            }
            return;
        }
        com.bumptech.glide.c_2.a(rowViews, z);
    }
}
