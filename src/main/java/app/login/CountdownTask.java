/*
 * One Runnable with two unrelated jobs, chosen by the kind field that each constructor fixes. Kind
 * 0 is a self-rescheduling once-per-second countdown that writes minutes and seconds into a label
 * until a deadline passes. Kind 1 closes a previously open menu and then performs an action on a
 * hovered menu item. The four Object fields hold different types per kind, and run casts them
 * according to the constructor that was used.
 */
package app.login;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.MenuItemHoverListener;
import kotlin.jvm.internal.Ref.LongRef;

import com.fenlano.app.ui.login.LoginActivity;

import java.util.Arrays;
import java.util.Locale;

/**
 * The casts in run must match the constructor that set kind. Each constructor assigns the Object
 * fields to different roles.
 */
public final class CountdownTask implements Runnable {
   public final int kind;
   public final Object handler;
   public final Object target;
   public final Object view;
   public final Object owner;

   public CountdownTask(LongRef deadline, TextView label, LoginActivity activity, Handler handler) {
      this.kind = 0;
      this.target = deadline;
      this.view = label;
      this.owner = activity;
      this.handler = handler;
   }

   public CountdownTask(MenuItemHoverListener callback, MenuBuilder nextInfo, MenuItemImpl item, MenuBuilder menu) {
      this.kind = 1;
      this.handler = callback;
      this.target = nextInfo;
      this.view = item;
      this.owner = menu;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0: {
         // deadline.element must be a SystemClock.elapsedRealtime value in milliseconds. Integer
         // division truncates, so 125,500 ms left gives 125 s, which formats as "2:05".
         long remaining = (((LongRef)this.target).element - SystemClock.elapsedRealtime()) / 1000;
         // Once the deadline has passed the difference turns negative. Clamping shows 0:00 instead
         // of a negative time.
         if (remaining < 0L) {
            remaining = 0L;
         }

         Context context = (LoginActivity)this.owner;
         ((TextView)this.view).setText(context.getString(2131952566, new Object[]{String.format(Locale.ROOT, "%d:%02d", Arrays.copyOf(new Object[]{remaining / (long)60, remaining % (long)60}, 2))}));
         // Reschedules itself only while time remains. After the final 0:00 is written, the loop
         // stops on its own.
         if (remaining > 0L) {
            ((Handler)this.handler).postDelayed(this, 1000L);
         }
         return;
      }
      default: {
         MenuItemImpl item = (MenuItemImpl)this.view;
         MenuBuilder nextInfo = (MenuBuilder)this.target;
         // Closes the previous submenu.
         if (nextInfo != null) {
            nextInfo.close(false);
         }

         // Acts only on items that are enabled and have a submenu. Hovering any other item just
         // closes the previous menu.
         if (item.isEnabled() && item.hasSubMenu()) {
            ((MenuBuilder)this.owner).performItemAction(item, null, 4);
         }
         return;
      }
      }
   }
}
