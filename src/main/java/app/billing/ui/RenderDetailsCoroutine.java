/*
 * Coroutine body that rebuilds the user-detail screen of an UltraUserFragment whenever a profile
 * update arrives. It reads the latest ProfileUpdate from the fragment's view model and looks for
 * the user whose id the fragment holds. If that user is gone, it pops back. If the user differs
 * from the one last shown and an own membership exists, it clears the container and adds sections
 * for the header, traffic, id usage and actions, plus a footer action for other users.
 */
package app.billing.ui;

import app.login.ActionTask;
import com.fenlano.app.ui.ultra.UltraUserFragment;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.connection2.MainViewModel;
import app.ultra.Membership;
import app.ultra.MembershipData;
import app.ultra.Memberships;
import app.ultra.ProfileUpdate;
import app.ultra.UltraUser;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.text.BidiFormatter;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.Lazy;
import kotlin.ResultKt;
import viewmodel.LazyViewModel;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;

public final class RenderDetailsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final UltraUserFragment fragment;

   public RenderDetailsCoroutine(UltraUserFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new RenderDetailsCoroutine(this.fragment, completion));
   }

   @Override
   public Object invoke(Object update, Object completion) {
      // The emitted update only creates a fresh instance; invokeSuspend reads the current value
      // from the view model instead.
      RenderDetailsCoroutine coroutine = (RenderDetailsCoroutine)this.create((ProfileUpdate)update, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      // The body never suspends, so calling it directly runs it to completion and returns Unit.
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      UltraUserFragment fragment = this.fragment;
      Lazy userViewModel = fragment.userViewModel;
      // Nothing is drawn while the fragment's binding is null.
      if (fragment.binding != null) {
         ProfileUpdate update = (ProfileUpdate)((PortForwardViewModel)userViewModel.getValue()).result.getValue();
         UltraUser user;
         if (update != null) {
            // Look up the user whose id was passed to the fragment.
            Iterator iterator = update.users.iterator();
            while(true) {
               Object candidate;
               if (iterator.hasNext()) {
                  candidate = iterator.next();
                  // Linear search by id: the first match wins, and no match leaves user null.
                  if (!((UltraUser)candidate).id.equals((String)fragment.stateHolder.getValue())) {
                     continue;
                  }
               } else {
                  candidate = null;
               }

               user = (UltraUser)candidate;
               break;
            }
         } else {
            user = null;
         }

         // With a loaded update and no matching user, the screen pops back. With no update yet
         // (null), nothing happens, so a later update can still find the user.
         if (user == null) {
            if (update != null) {
               NavHostFragment.findNavController(fragment).popBackStack();
            }
         } else {
            boolean you = user.you;
            // Skips the rebuild when an equal user is already shown, so repeated identical updates
            // don't redraw. shownUser is updated even without an own membership, and then nothing
            // is drawn for this user until it changes.
            if (!Intrinsics.areEqual(fragment.shownUser, user)) {
               fragment.shownUser = user;
               Membership own = ((Memberships)((MainViewModel)fragment.ultraViewModel.getValue()).ultraManager.memberships.getValue()).own;
               if (own != null) {
                  MembershipData server = own.server;
                  ViewGroup container = fragment.requireBinding().container;
                  // Old sections are removed first, so each rebuild starts from an empty
                  // container.
                  container.removeAllViews();
                  Context context;
                  ViewFactory factory = new ViewFactory(context = fragment.requireContext());
                  LazyViewModel actions = new LazyViewModel(fragment, (PortForwardViewModel)userViewModel.getValue());
                  BidiFormatter formatter = BidiFormatter.getInstance();
                  LinearLayout header = factory.addSection(container, null);
                  LetterItem letter = new LetterItem(FormatUtils.INSTANCE.avatarInitial(user));
                  String dash = "\u2013";
                  String title;
                  // For the current user, title stays null and falls back to a string resource
                  // below. Others use name, then email, then an en dash.
                  if (you) {
                     title = null;
                  } else {
                     title = user.name;
                     if (title == null) {
                        title = user.email;
                        if (title == null) {
                           title = "\u2013";
                        }
                     }
                  }

                  if (title == null) {
                     title = fragment.getString(2131952720);
                     Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                  }

                  // A null join date shows as the dash. unicodeWrap keeps its direction intact
                  // inside the surrounding text.
                  String time = FormatUtils.INSTANCE.formatDate(user.joined);
                  // A connected user gets a badge at the row's end.
                  ViewFactory.addRow(factory, header, letter, title, fragment.getString(2131952650, formatter.unicodeWrap(time != null ? time : dash)), false, null, user.connected ? factory.createBadge() : null, null, 432);
                  String trafficLabel = fragment.getString(2131952709);
                  Intrinsics.checkNotNullExpressionValue(trafficLabel, "getString(...)");
                  // Traffic is the sum of down and up bytes. tnum selects tabular digits, so the
                  // figure keeps a steady width as it changes.
                  TextView trafficView = factory.createTextView(FormatUtils.INSTANCE.formatBytes(user.down + user.up), 17.0F, 2131100627, false);
                  trafficView.setFontFeatureSettings("tnum");
                  ViewFactory.addRow(factory, header, null, trafficLabel, null, false, null, trafficView, null, 424);
                  LinearLayout usageSection = factory.addSection(container, fragment.getString(2131952628));
                  IconRes icon = new IconRes(2131231299);
                  // The usage line is formatted with the ids in use and the total ids.
                  String usage = fragment.getString(2131952634, user.idsInUse, user.ids);
                  Intrinsics.checkNotNullExpressionValue(usage, "getString(...)");
                  ViewFactory.addRow(factory, usageSection, icon, usage, fragment.getString(2131952635), false, null, null, null, 480);
                  // Action rows get a DeferredActionRunner bound to this user and the owner's
                  // server membership data.
                  actions.addActionRows(factory.addSection(container, fragment.getString(2131952682)), user, true, new DeferredActionRunner(actions, user, server, 1));
                  // The footer action is offered only for other users, never for the current one.
                  if (!you) {
                     LinearLayout footer = factory.addSection(container, null);
                     String actionLabel = fragment.getString(2131952689);
                     Intrinsics.checkNotNullExpressionValue(actionLabel, "getString(...)");
                     ViewFactory.addRow(factory, footer, null, actionLabel, null, false, context.getColor(2131099697), null, new ActionTask(actions, user, fragment, 3), 200);
                  }
               }
            }
         }
      }

      return Unit.INSTANCE;
   }
}
