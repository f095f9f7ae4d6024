/*
 * Builds the RemoteViews for the widget from a WidgetSnapshot, a theme and a map of flag bitmaps
 * already loaded and keyed by flag URL. buildViews fills one layout with the state icon, the flag,
 * the state text, the server label, and the connect or disconnect button with its click intent.
 * For medium layouts it also fills up to four favourite rows. buildSizeMap calls buildViews once
 * for each preset size and joins the results into one size-keyed RemoteViews. setFlagImage and
 * setTextColor handle API levels: from 31 a colour resource id is passed on, and below 31 the
 * colour is resolved first.
 */
package widget;

import android.os.Build;
import android.widget.RemoteViews;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import compat.RemoteViewsCompat;

import kotlin.Pair;

import app.ui.util.StreamUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public final class WidgetRenderer {

   /**
    * Four fixed groups of view ids, one per favourite slot. buildViews walks them in order against
    * the favourites, so favourites after the fourth are not shown.
    */
   public static final java.util.List layouts;
   public final android.content.Context context;
   /**
    * Flag bitmaps keyed by flag URL. A server whose URL is missing from this map gets the
    * placeholder image.
    */
   public final java.util.Map bitmaps;
   public final widget.WidgetSnapshot snapshot;
   public final widget.ScreenType theme;

   static {
      // view ids of the four favourite slots
      layouts = ArraysKt.asList(new widget.HideRunnable[]{new widget.HideRunnable(2131362604, 2131362606, 2131362607, 2131362605), new widget.HideRunnable(2131362608, 2131362610, 2131362611, 2131362609), new widget.HideRunnable(2131362612, 2131362614, 2131362615, 2131362613), new widget.HideRunnable(2131362616, 2131362618, 2131362619, 2131362617)});
   }

   public WidgetRenderer(android.content.Context context, widget.WidgetSnapshot widgetSnapshot, widget.ScreenType screenType, java.util.Map map) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      this.snapshot = widgetSnapshot;
      this.theme = screenType;
      this.bitmaps = map;
   }

   /**
    * Shows the cached bitmap only when the server has a flag URL that is present in bitmaps, and
    * clears any tint by setting the filter to 0. In every other case it shows the placeholder.
    */
   public final void setFlagImage(android.widget.RemoteViews remoteViews, int i, widget.WidgetServer widgetServer) {
      java.lang.String flagUrl = widgetServer.flagUrl;
      android.graphics.Bitmap bitmap = flagUrl != null ? (android.graphics.Bitmap) this.bitmaps.get(flagUrl) : null;
      if (bitmap != null) {
         remoteViews.setImageViewBitmap(i, bitmap);
         remoteViews.setInt(i, "setColorFilter", 0);
      } else {
         // placeholder icon tinted with the accent colour
         remoteViews.setImageViewResource(i, 2131231363);
         int i2 = this.theme.accent;
         // From API 31 the accent resource id goes to RemoteViewsCompat as it is. On older
         // versions it is turned into a colour with this context first.
         if (Build.VERSION.SDK_INT >= 31) {
            RemoteViewsCompat.setColorFilter(remoteViews, i, i2);
         } else {
            remoteViews.setInt(i, "setColorFilter", this.context.getColor(i2));
         }
      }
   }

   public final RemoteViews buildViews(widget.WidgetLayout widgetLayout) {
      control.Preconditions resLabel;
      java.lang.String string;
      java.lang.String name;
      android.app.PendingIntent pendingIntentOpenAppPendingIntent;
      android.app.PendingIntent foregroundService;
      android.app.PendingIntent pendingIntentOpenAppPendingIntent2;
      android.app.PendingIntent foregroundService2;
      boolean z = this.snapshot.canConnectHere;
      widget.WidgetServer widgetServer = this.snapshot.selected;
      boolean z2 = this.snapshot.signedIn;
      app.analytics2.VpnConnectionState vpnConnectionState = this.snapshot.state;
      int i = this.theme.accent;
      boolean z3 = widgetLayout.medium;
      RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), z3 ? 2131558569 : 2131558570);
      remoteViews.setInt(android.R.id.background, "setBackgroundResource", this.theme.background);
      // A signed-out user gets no selected server, so the flag is hidden and the label falls back
      // to a resource string.
      if (!z2) {
         widgetServer = null;
      }
      boolean z4 = widgetLayout.compact;
      remoteViews.setViewVisibility(2131362624, z4 ? 8 : 0);
      // The two image ids swap roles between layouts. In the medium layout the first id holds the
      // state icon and the second the flag, and in the other layout it is the reverse.
      Pair pair = z3 ? new Pair(java.lang.Integer.valueOf(2131362622), java.lang.Integer.valueOf(2131362623)) : new Pair(java.lang.Integer.valueOf(2131362623), java.lang.Integer.valueOf(2131362622));
      int iIntValue = ((java.lang.Number) pair.getFirst()).intValue();
      int iIntValue2 = ((java.lang.Number) pair.getSecond()).intValue();
      Intrinsics.checkNotNullParameter(vpnConnectionState, "state");
      int iOrdinal = vpnConnectionState.ordinal();
      int i2;
      // Ordinals 0 and 1 share one icon and ordinal 2 uses another. Any other ordinal throws, so a
      // new VpnConnectionState value also needs a case here and in the label choice below.
      if (iOrdinal == 0 || iOrdinal == 1) {
         i2 = 2131231552;
      } else {
         if (iOrdinal != 2) {
            throw new NoWhenBranchMatchedException();
         }
         i2 = 2131231553;
      }
      remoteViews.setImageViewResource(iIntValue, i2);
      remoteViews.setInt(iIntValue, "setColorFilter", 0);
      // Without a server the flag view becomes INVISIBLE (4), so it still takes up its space.
      if (widgetServer == null) {
         remoteViews.setViewVisibility(iIntValue2, 4);
      } else {
         remoteViews.setViewVisibility(iIntValue2, 0);
         setFlagImage(remoteViews, iIntValue2, widgetServer);
      }
      remoteViews.setTextViewText(2131362625, this.context.getString(vpnConnectionState == app.analytics2.VpnConnectionState.CONNECTED ? 2131952761 : 2131952762));
      if (widgetServer != null) {
         name = widgetServer.name;
      } else {
         name = null;
      }
      // Ordinal 0 shows the server name or a fallback resource, ordinal 1 always shows a fixed
      // resource, and ordinal 2 shows the name or a second fallback. For example, ordinal 2 with a
      // signed-in server named "Oslo" gives PlainLabel("Oslo").
      int iOrdinal2 = vpnConnectionState.ordinal();
      if (iOrdinal2 == 0) {
         if (name != null) {
            resLabel = new widget.PlainLabel(name);
         } else {
            resLabel = new widget.ResLabel(2131952759);
         }
      } else if (iOrdinal2 == 1) {
         resLabel = new widget.ResLabel(2131952756);
      } else {
         if (iOrdinal2 != 2) {
            throw new NoWhenBranchMatchedException();
         }
         if (name != null) {
            resLabel = new widget.PlainLabel(name);
         } else {
            resLabel = new widget.ResLabel(2131952755);
         }
      }
      // Turns the chosen label into text: a ResLabel through getString, and a PlainLabel as it is.
      if (resLabel instanceof widget.ResLabel) {
         string = this.context.getString(((widget.ResLabel) resLabel).resId);
      } else {
         if (!(resLabel instanceof widget.PlainLabel)) {
            throw new NoWhenBranchMatchedException();
         }
         string = ((widget.PlainLabel) resLabel).text;
      }
      remoteViews.setTextViewText(2131362603, string);
      setTextColor(remoteViews, 2131362625, i);
      setTextColor(remoteViews, 2131362603, i);
      // The button is DISCONNECT only when the user is signed in and the state is not
      // DISCONNECTED. A signed-out user gets the CONNECT styling but the separate signed-out text.
      widget.WidgetAction widgetAction = widget.WidgetAction.CONNECT;
      if (z2 && vpnConnectionState != app.analytics2.VpnConnectionState.DISCONNECTED) {
         widgetAction = widget.WidgetAction.DISCONNECT;
      }
      remoteViews.setTextViewText(2131362602, this.context.getString(!z2 ? 2131952384 : widgetAction == widget.WidgetAction.DISCONNECT ? 2131951931 : 2131951878));
      remoteViews.setInt(2131362602, "setBackgroundResource", widgetAction == widget.WidgetAction.CONNECT ? this.theme.connectBackground : this.theme.disconnectBackground);
      setTextColor(remoteViews, 2131362602, widgetAction == widget.WidgetAction.CONNECT ? this.theme.connectTextColor : this.theme.disconnectTextColor);
      // Only a signed-in user with canConnectHere set gets a toggle intent; otherwise the button
      // opens the launcher intent. From API 31 the toggle starts WidgetActionActivity through
      // getActivity, and earlier it starts WidgetActionService as a foreground service.
      if (z2 && z) {
         final java.util.concurrent.ExecutorService executorService = widget.BackgroundRunner.executor;
         Class clsAsSubclass = android.os.Build.VERSION.SDK_INT >= 31 ? com.fenlano.app.widget.WidgetActionActivity.class : com.fenlano.app.widget.WidgetActionService.class;
         android.content.Intent action = new android.content.Intent(this.context, (Class<?>) clsAsSubclass).setAction("com.fenlano.app.widget.TOGGLE");
         Intrinsics.checkNotNullExpressionValue(action, "setAction(...)");
         if (android.os.Build.VERSION.SDK_INT >= 31) {
            // Request code 1 keeps this toggle intent apart from the per-server intents, which use
            // request code 2.
            foregroundService2 = android.app.PendingIntent.getActivity(this.context, 1, action.addFlags(276889600), 201326592);
            Intrinsics.checkNotNull(foregroundService2);
         } else {
            foregroundService2 = android.app.PendingIntent.getForegroundService(this.context, 1, action, 201326592);
            Intrinsics.checkNotNull(foregroundService2);
         }
         pendingIntentOpenAppPendingIntent2 = foregroundService2;
      } else {
         pendingIntentOpenAppPendingIntent2 = StreamUtils.createLauncherIntent(this.context);
      }
      remoteViews.setOnClickPendingIntent(2131362602, pendingIntentOpenAppPendingIntent2);
      remoteViews.setOnClickPendingIntent(android.R.id.background, StreamUtils.createLauncherIntent(this.context));
      if (z3) {
         final java.util.List list = this.snapshot.favourites;
         // An empty favourites list shows the empty-state text and hides the list container, and a
         // non-empty list does the opposite.
         remoteViews.setViewVisibility(2131362621, list.isEmpty() ? 0 : 8);
         remoteViews.setViewVisibility(2131362620, list.isEmpty() ? 8 : 0);
         setTextColor(remoteViews, 2131362621, this.theme.emptyTextColor);
         java.util.Iterator it = layouts.iterator();
         int i4 = 0;
         while (it.hasNext()) {
            final widget.HideRunnable hideRunnable = (widget.HideRunnable) it.next();
            final int i5 = i4 + 1;
            if (i4 < 0) {
               CollectionsKt.throwIndexOverflow();
               throw null;
            }
            // A slot with no favourite at its index is hidden (GONE), so with two favourites slots
            // three and four disappear.
            widget.WidgetServer widgetServer2 = (widget.WidgetServer) CollectionsKt.getOrNull(list, i4);
            if (widgetServer2 == null) {
               remoteViews.setViewVisibility(hideRunnable.rowId, 8);
            } else {
               final java.lang.String hostname = widgetServer2.hostname;
               final java.lang.String serverName = widgetServer2.name;
               int i6 = hideRunnable.rowId;
               int i7 = hideRunnable.nameId;
               remoteViews.setViewVisibility(i6, 0);
               remoteViews.setTextViewText(i7, serverName);
               setTextColor(remoteViews, i7, i);
               setFlagImage(remoteViews, hideRunnable.flagId, widgetServer2);
               widget.WidgetServer selected = this.snapshot.selected;
               // The selected mark shows only while the state is not DISCONNECTED and the slot's
               // hostname equals the selected hostname. It reads snapshot.selected directly, not
               // the local copy that was cleared for signed-out users.
               remoteViews.setViewVisibility(hideRunnable.selectedId, (vpnConnectionState != app.analytics2.VpnConnectionState.DISCONNECTED && hostname.equals(selected != null ? selected.hostname : null)) ? 0 : 8);
               remoteViews.setContentDescription(i6, serverName);
               if (z2 && z) {
                  final java.util.concurrent.ExecutorService executorService2 = widget.BackgroundRunner.executor;
                  Class clsAsSubclass2 = android.os.Build.VERSION.SDK_INT >= 31 ? com.fenlano.app.widget.WidgetActionActivity.class : com.fenlano.app.widget.WidgetActionService.class;
                  android.content.Intent action2 = new android.content.Intent(this.context, (Class<?>) clsAsSubclass2).setAction("com.fenlano.app.widget.CONNECT");
                  Intrinsics.checkNotNullExpressionValue(action2, "setAction(...)");
                  // the data uri keeps each server's pending intent distinct
                  android.net.Uri uriBuild = new android.net.Uri.Builder().scheme("fenlano-widget").authority("connect").appendPath(hostname).build();
                  Intrinsics.checkNotNullExpressionValue(uriBuild, "build(...)");
                  android.content.Intent intentPutExtra = action2.setData(uriBuild).putExtra("hostname", hostname);
                  Intrinsics.checkNotNullExpressionValue(intentPutExtra, "putExtra(...)");
                  if (android.os.Build.VERSION.SDK_INT >= 31) {
                     // Every slot uses request code 2. The per-server data uri is what makes these
                     // PendingIntents differ from one another.
                     pendingIntentOpenAppPendingIntent = android.app.PendingIntent.getActivity(this.context, 2, intentPutExtra.addFlags(276889600), 201326592);
                     Intrinsics.checkNotNull(pendingIntentOpenAppPendingIntent);
                  } else {
                     pendingIntentOpenAppPendingIntent = android.app.PendingIntent.getForegroundService(this.context, 2, intentPutExtra, 201326592);
                     Intrinsics.checkNotNull(pendingIntentOpenAppPendingIntent);
                  }
                  foregroundService = pendingIntentOpenAppPendingIntent;
               } else {
                  foregroundService = StreamUtils.createLauncherIntent(this.context);
               }
               remoteViews.setOnClickPendingIntent(i6, foregroundService);
            }
            i4 = i5;
         }
      }
      return remoteViews;
   }

   /**
    * Builds one RemoteViews per preset, keyed by SizeF in dp. The variants are (40,40) compact,
    * (40,130) plain, (220,40) medium and compact, and (220,130) medium only.
    */
   public final android.widget.RemoteViews buildSizeMap() {
      java.lang.Iterable presets = widget.WidgetLayout.presets;
      int iMapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(presets, 10));
      // The four presets give mapCapacity(4) = 6, which this raises to 16.
      int capacity = iMapCapacity < 16 ? 16 : iMapCapacity;
      LinkedHashMap map = new LinkedHashMap(capacity);
      for (Pair pair : (java.lang.Iterable<Pair>) presets) {
         float fFloatValue = ((java.lang.Number) pair.getFirst()).floatValue();
         float fFloatValue2 = ((java.lang.Number) pair.getSecond()).floatValue();
         android.util.SizeF sizeF = new android.util.SizeF(fFloatValue, fFloatValue2);
         // wide sizes are medium, short ones compact
         map.put(sizeF, buildViews(new widget.WidgetLayout(fFloatValue >= 220.0f, fFloatValue2 < 130.0f)));
      }
      return RemoteViewsCompat.createSizeMap(map);
   }

   /**
    * From API 31 the colour resource id is passed to RemoteViewsCompat. Before 31 it is resolved
    * to a colour with this context and set directly.
    */
   public final void setTextColor(android.widget.RemoteViews remoteViews, int i, int i2) {
      if (android.os.Build.VERSION.SDK_INT >= 31) {
         RemoteViewsCompat.setTextColor(remoteViews, i, i2);
      } else {
         remoteViews.setTextColor(i, this.context.getColor(i2));
      }
   }
}
