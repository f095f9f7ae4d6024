package app.billing.ui;

import android.content.Context;

import app.billing2.BillingCycle;
import app.billing2.Plan;
import app.billing2.Tier;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;

public abstract class TextFormat {
   public static final int DEFAULT_INDEX = 0;

   static {
      // The plan is built when the class loads but not kept.
      new Plan(Tier.ULTRA, BillingCycle.ANNUAL);
   }

   /**
    * Prepends string 2131952220 as format argument one, so the message resource must reference it
    * as %1$s and the caller's arguments start at %2$s.
    */
   public static String getFormattedString(Context context, int messageResId, Object... formatArgs) {
      Intrinsics.checkNotNullParameter(context, "context");
      // String 2131952220 always goes first, the caller's arguments follow it.
      ArrayList<Object> args = new ArrayList<>(2);
      args.add(context.getString(2131952220));
      int count;
      // With no extra arguments the list holds just the one prepended string.
      if ((count = formatArgs.length) > 0) {
         args.ensureCapacity(args.size() + count);
         Collections.addAll(args, formatArgs);
      }

      String result = context.getString(messageResId, args.toArray(new Object[args.size()]));
      Intrinsics.checkNotNullExpressionValue(result, "getString(...)");
      return result;
   }

   /**
    * The string resources of what a plan tier includes, each formatted by getFormattedString (the
    * plan name is %1$s). The first entry of each list sums up the entries after it.
    */
   public static java.util.List<Integer> featureResources(Tier tier) {
      if (tier == Tier.ULTRA) {
         return java.util.Arrays.asList(com.fenlano.app.R.string.ultra_feature_summary, com.fenlano.app.R.string.ultra_feature_standard,
                 com.fenlano.app.R.string.ultra_feature_server, com.fenlano.app.R.string.ultra_feature_share,
                 com.fenlano.app.R.string.ultra_feature_ports);
      }
      return java.util.Arrays.asList(com.fenlano.app.R.string.standard_feature_summary, com.fenlano.app.R.string.standard_feature_vpn);
   }
}
