/*
 * Hosts the menu screen: it inflates the menu layout, injects dependencies and, on first creation
 * only, places a MenuMainFragment into the newMenu container with the SKU and VPN-running flag
 * from the launching intent. A missing SKU extra becomes an empty string and a missing VPN flag
 * becomes false. Pending transitions are overridden with no animation whenever the activity
 * pauses.
 */
package com.fenlano.app.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.fenlano.app.FenlaNoApplication;
import com.fenlano.app.fenlano.R;

import base.BaseActivity;

public class MenuActivity
    extends BaseActivity {
  private String sku = "";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_menu);
    ButterKnife.bind(this);
    FenlaNoApplication.get(this)
        .getAppComponent()
        .injectMenuActivity(this);

    sku = getIntent().getStringExtra("BUNDLE_SKU");
    if (sku == null) {
      sku = "";
    }

    // Skipped when restoring from saved state, where the fragment already in the container is
    // restored, so a second copy is not added.
    if (savedInstanceState == null) {
      Fragment fragment = MenuMainFragment.newInstance(sku,
          getIntent().getBooleanExtra("BUNDLE_IS_VPN_RUNNING", false));
      x()
          .l()
          .n(R.id.newMenu, fragment)
          .i();
    }
  }

    /**
     * The returned intent carries no extras, so a menu opened through it gets an empty SKU and a
     * VPN flag of false.
     */
    public static Intent createIntent(Context context) {
    return new Intent(context, MenuActivity.class);
  }

  @Override
  protected void onPause() {
    super.onPause();
    overridePendingTransition(0, 0);
  }
}
