/*
 * A LinearLayout of chips, with a static helper that marks one chip as chosen. The helper walks
 * the list by index and gives the matching TextView a rounded colored background and the selected
 * state. It clears both on every other chip.
 */
package app.billing.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class ChipRow extends LinearLayout {
   public static final void highlightSelected(ArrayList chips, ViewFactory factory, int selected) {
      Iterator iterator = chips.iterator();
      int index = 0;

      while(iterator.hasNext()) {
         int next = index + 1;
         Object item = iterator.next();
         // Guards against the int counter wrapping past Integer.MAX_VALUE, stopping the walk with
         // an exception instead of comparing a negative index.
         if (index < 0) {
            CollectionUtils.throwIndexOverflow();
            throw null;
         }

         TextView chip = (TextView)item;
         GradientDrawable background;
         // Each selected chip gets a fresh drawable with an 8 dp corner radius. A selected value
         // outside 0 to size-1 leaves every chip unhighlighted.
         if (index == selected) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(factory.dpToPx(8));
            drawable.setColor(factory.context.getColor(2131100620));
            background = drawable;
         } else {
            background = null;
         }

         // A null background removes any highlight left from an earlier selection.
         chip.setBackground(background);
         boolean isSelected;
         if (index == selected) {
            isSelected = true;
         } else {
            isSelected = false;
         }

         chip.setSelected(isSelected);
         index = next;
      }

   }

   public ChipRow(Context context) {
      super(context);
   }
}
