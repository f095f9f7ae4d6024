/*
 * Displays the IP address, geolocation, internet provider and connection status, each paired with
 * a progress view that is hidden once its value is shown. The fragment attaches itself to an
 * injected MenuTestIPPresenter and asks it to load the data in onViewCreated. showIpInfo fills all
 * four rows in one call. Back and close are wired through the Butter Knife binding class, and on
 * TV devices both become focusable with a focus background.
 */
package com.fenlano.app.ui.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlano.app.FenlaNoApplication;
import com.fenlano.app.fenlano.R;

import s5.DeviceUtils;
import s5.ProtocolSettings;

public class MenuTestIPFragment extends Fragment {

    @BindView
    ImageView ivBackBtn;
    @BindView
    ImageView ivClose;
    @BindView
    View pbConnectionStatus;
    @BindView
    View pbGeolocation;
    @BindView
    View pbIPAddress;
    @BindView
    View pbInternetProvider;
    @BindView
    TextView tvConnectionStatus;
    @BindView
    TextView tvGeolocation;
    @BindView
    TextView tvIPAddress;
    @BindView
    TextView tvInternetProvider;

    @Inject
    MenuTestIPPresenter presenter;
    @Inject
    ProtocolSettings protocolSettings;

    public static MenuTestIPFragment newInstance()
    {
        return new MenuTestIPFragment();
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

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        FenlaNoApplication.get(l()).getComponent().inject(this);
    }

    @Override
    public void n0(Bundle bundle)
    {
        // Injection also runs here, and the presenter receives this fragment as its view before
        // loadIpInfo is requested.
        super.n0(bundle);
        FenlaNoApplication.get(l()).getComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_menu_test_ip, viewgroup, false);
        ButterKnife.bind(this, view);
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

    /**
     * Arguments in order are IP address, geolocation, provider and connection status. Each text is
     * set and its progress view is hidden with GONE (8). The views must already be bound, or the
     * null fields fail.
     */
    void showIpInfo(String s, String s1, String s2, String s3)
    {
        tvIPAddress.setText(s);
        pbIPAddress.setVisibility(8);
        tvGeolocation.setText(s1);
        pbGeolocation.setVisibility(8);
        tvInternetProvider.setText(s2);
        pbInternetProvider.setVisibility(8);
        tvConnectionStatus.setText(s3);
        pbConnectionStatus.setVisibility(8);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Loading starts only after onCreateView has bound the views, so results have somewhere to
        // be written.
        presenter.loadIpInfo();
    }
}
