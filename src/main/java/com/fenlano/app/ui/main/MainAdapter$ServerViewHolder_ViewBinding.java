/*
 * Binds the five child views of one server list row to MainAdapter.ServerViewHolder fields,
 * matching the @BindView ids declared on the holder. No listeners are attached here; MainAdapter
 * sets the row's click handlers itself after the holder is built. unbind nulls the holder's fields
 * and throws if called a second time.
 */
package com.fenlano.app.ui.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenlano.app.fenlano.R;

import binding.ViewFinder;

public class MainAdapter$ServerViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what the check at the start of unbind detects.
   */
  private MainAdapter.ServerViewHolder target;

  public MainAdapter$ServerViewHolder_ViewBinding(MainAdapter.ServerViewHolder target, View source) {
    this.target = target;

    target.itemLayout = ViewFinder.requireView(source, R.id.main_server_item_layout, "field 'itemLayout'");
    target.itemContainer = ViewFinder.requireView(source, R.id.item_container, "field 'itemContainer'");
    target.titleTextView = ViewFinder.requireViewOfType(source, R.id.main_server_item_title_text_view, "field 'titleTextView'", TextView.class);
    target.imageView = ViewFinder.requireViewOfType(source, R.id.main_server_item_image_view, "field 'imageView'", ImageView.class);
    target.removeFavServer = ViewFinder.requireViewOfType(source, R.id.remove_favourite_server_btn, "field 'removeFavServer'", ImageButton.class);
  }

  @Override
  public void unbind() {
    MainAdapter.ServerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout = null;
    target.itemContainer = null;
    target.titleTextView = null;
    target.imageView = null;
    target.removeFavServer = null;
  }
}
