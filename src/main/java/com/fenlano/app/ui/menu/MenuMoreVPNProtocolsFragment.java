/*
 * Shows a menu screen with back and close controls and a button that opens an external web page of
 * further protocol instructions. The page address carries the locale from ProtocolSettings. Views
 * and clicks are wired through the Butter Knife binding class. protocolSettings is injected in
 * onAttach, before the view exists, so it is set before any click can arrive. On a TV device both
 * image buttons get a focus selector background and become focusable.
 */
package com.fenlano.app.ui.menu;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlano.app.FenlaNoApplication;
import com.fenlano.app.fenlano.R;

import java.util.Locale;
import javax.inject.Inject;

import m5.ActivityExitHelper;
import s5.DeviceUtils;
import s5.ProtocolSettings;

public class MenuMoreVPNProtocolsFragment extends Fragment {

    @BindView
    Button btnMoreProtocols;
    @BindView
    ImageView ivBackBtn;
    @BindView
    ImageView ivClose;

    @Inject
    ProtocolSettings protocolSettings;

    public static MenuMoreVPNProtocolsFragment newInstance()
    {
        return new MenuMoreVPNProtocolsFragment();
    }

    @OnClick
    void onBackButtonClicked()
    {
        G().R0();
    }

    @OnClick
    void onCloseButtonClicked()
    {
        l().finish();
    }

    /**
     * Logs l2tp_instructions_pressed first, then opens the page through ActivityExitHelper with
     * the current locale in the query string. The cast requires the host activity to be a
     * MenuActivity.
     */
    @OnClick
    void onMoreProtocolsClicked()
    {
        ((MenuActivity)p1()).logEvent("l2tp_instructions_pressed", new Pair[0]);
        ActivityExitHelper.openUrl(l(), String.format(Locale.US, "https://provider.example/links/moreand.php?locale=%s", new Object[] { protocolSettings.getLocale() }));
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        FenlaNoApplication.get(l()).getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_menu_more_vpn_protocols, viewgroup, false);
        ButterKnife.bind(this, view);
        // On TV the back button takes initial focus, so remote navigation starts there. The
        // selector background makes the focused button visible.
        if (DeviceUtils.isTv(p1()))
        {
            ivBackBtn.setBackground(M().getDrawable(R.drawable.selector_focus_blue_tv));
            ivBackBtn.setFocusable(true);
            ivBackBtn.setClickable(true);
            ivBackBtn.requestFocus();
            ivClose.setBackground(M().getDrawable(R.drawable.selector_focus_blue_tv));
            ivClose.setFocusable(true);
            ivClose.setClickable(true);
        }
        return view;
    }
}
