/*
 * Implements every Window.Callback hook as a no-op and holds no state, so an instance needs no
 * setup and the hooks may be called in any order. Boolean hooks return false, and hooks that would
 * supply a view or action mode return null. The only work done is a Kotlin runtime null check on
 * menu and item arguments, which throws when one of them is null.
 */
package app.window;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import kotlin.jvm.internal.Intrinsics;

// Window.Callback that handles nothing: every event is ignored and reported as unhandled.
public final class EmptyWindowCallback implements Window.Callback {
  // region android.view.Window.Callback

  @Override
  public boolean dispatchGenericMotionEvent(MotionEvent e) {
    // Returning false tells the caller the event was not consumed; the other dispatch methods
    // below answer the same way.
    return false;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent e) {
    return false;
  }

  @Override
  public boolean dispatchKeyShortcutEvent(KeyEvent e) {
    return false;
  }

  @Override
  public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent e) {
    return false;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent e) {
    return false;
  }

  @Override
  public boolean dispatchTrackballEvent(MotionEvent e) {
    return false;
  }

  @Override
  public void onActionModeFinished(ActionMode mode) {}

  @Override
  public void onActionModeStarted(ActionMode mode) {}

  @Override
  public void onAttachedToWindow() {}

  @Override
  public void onContentChanged() {}

  @Override
  public boolean onCreatePanelMenu(int f, Menu menu) {
    // A null menu fails here before false is returned; the feature id is not checked.
    Intrinsics.checkNotNullParameter(menu, "menu");
    return false;
  }

  @Override
  public View onCreatePanelView(int f) {
    // Null means no custom panel view is supplied.
    return null;
  }

  @Override
  public void onDetachedFromWindow() {}

  @Override
  public boolean onMenuItemSelected(int f, MenuItem i) {
    Intrinsics.checkNotNullParameter(i, "item");
    return false;
  }

  @Override
  public boolean onMenuOpened(int f, Menu m) {
    Intrinsics.checkNotNullParameter(m, "menu");
    return false;
  }

  @Override
  public void onPanelClosed(int f, Menu menu) {
    // The check is the whole body, so a non-null menu makes this a no-op.
    Intrinsics.checkNotNullParameter(menu, "menu");
  }

  @Override
  public boolean onPreparePanel(int f, View view, Menu menu) {
    // Only menu is checked; view may be null without failing.
    Intrinsics.checkNotNullParameter(menu, "menu");
    return false;
  }

  @Override
  public void onWindowAttributesChanged(WindowManager.LayoutParams params) {}

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {}

  // endregion

  // region android.view.Window.Callback

  @Override
  public boolean onSearchRequested() {
    return false;
  }

  @Override
  public boolean onSearchRequested(SearchEvent e) {
    return false;
  }

  @Override
  public ActionMode onWindowStartingActionMode(ActionMode.Callback c) {
    // Null means no action mode is created here; the two-argument form below returns null whatever
    // type it gets.
    return null;
  }

  @Override
  public ActionMode onWindowStartingActionMode(ActionMode.Callback c, int t) {
    return null;
  }

  // endregion
}
