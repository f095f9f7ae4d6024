/*
 * Connects IntroActivity's pager, dot indicator, logo, progress row, stage text and two buttons to
 * views found by id in the layout. The existing-user and trial buttons are wired through
 * debouncing listeners to onExistingUserClicked and onTrialClicked. The constructor sets every
 * field. unbind nulls those fields and removes both listeners, and it throws if it is called a
 * second time.
 */
package com.fenlano.app.ui.intro;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fenlano.app.fenlano.R;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  private View viewExistingUser;

  private View viewTrial;

  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    View view;
    // The field names differ from the ids, for example pager comes from introPager and dots from
    // tabDots, so the description string is what identifies the field in the error for a missing
    // view.
    target.pager = Utils.findRequiredViewAsType(source, R.id.introPager, "field 'pager'", ViewPager2.class);
    target.dots = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'dots'", TabLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnExistingUser, "field 'btnExistingUser' and method 'onExistingUserClicked'");
    target.btnExistingUser = Utils.castView(view, R.id.btnExistingUser, "field 'btnExistingUser'", Button.class);
    viewExistingUser = view;
    // The listener captures target, so until unbind clears it, this button keeps the activity
    // reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExistingUserClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTrial, "field 'btnTrial' and method 'onTrialClicked'");
    target.btnTrial = Utils.castView(view, R.id.btnTrial, "field 'btnTrial'", Button.class);
    viewTrial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTrialClicked();
      }
    });
    // The progress row and stage text have no click handler, so no separate view reference is
    // stored for them.
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
    target.tvStage = Utils.findRequiredViewAsType(source, R.id.tvStage, "field 'tvStage'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroActivity target = this.target;
    // A null target means unbind already ran, and a repeat call throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.dots = null;
    target.logo = null;
    target.btnExistingUser = null;
    target.btnTrial = null;
    target.llProgress = null;
    target.tvStage = null;

    // Both listeners are removed through the stored references, because the activity's button
    // fields were nulled just above.
    viewExistingUser.setOnClickListener(null);
    viewExistingUser = null;
    viewTrial.setOnClickListener(null);
    viewTrial = null;
  }
}
