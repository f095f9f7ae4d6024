/*
 * Click handler for one chip in a row: it restyles every chip so only the one at its position
 * looks selected, then passes that position to the dispatcher.
 */
package app.billing.ui;

import android.view.View;

import app.tasks.ActionDispatcher;

import java.util.ArrayList;

public final class ChipClickListener implements View.OnClickListener {
   public final int position;
   public final ActionDispatcher listener;
   public final ArrayList chips;
   public final ViewFactory chipRow;

   public ChipClickListener(int position, ActionDispatcher listener, ArrayList chips, ViewFactory chipRow) {
      super();
      this.position = position;
      this.listener = listener;
      this.chips = chips;
      this.chipRow = chipRow;
   }

   @Override
   public final void onClick(View view) {
      // Highlighting runs before dispatch, so the row already shows the choice when the dispatcher
      // reacts.
      ChipRow.highlightSelected(this.chips, this.chipRow, this.position);
      ActionDispatcher dispatcher = this.listener;
      Integer selected = this.position;
      dispatcher.invoke(selected);
   }
}
