package com.fenlano.app.ui.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlano.app.FenlaNoApplication;
import com.fenlano.app.fenlano.R;

import s5.DeviceUtils;
import s5.ProtocolSettings;

public class MenuTestIPFragment extends Fragment {

    @BindView(R.id.ivBackBtn)
    ImageView ivBackBtn;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.pbConnectionStatus)
    View pbConnectionStatus;
    @BindView(R.id.pbGeolocation)
    View pbGeolocation;
    @BindView(R.id.pbIPAddress)
    View pbIPAddress;
    @BindView(R.id.pbInternetProvider)
    View pbInternetProvider;
    @BindView(R.id.tvConnectionStatus)
    TextView tvConnectionStatus;
    @BindView(R.id.tvGeolocation)
    TextView tvGeolocation;
    @BindView(R.id.tvIPAddress)
    TextView tvIPAddress;
    @BindView(R.id.tvInternetProvider)
    TextView tvInternetProvider;

    MenuTestIPPresenter presenter;
    ProtocolSettings protocolSettings;

    public static MenuTestIPFragment newInstance()
    {
        return new MenuTestIPFragment();
    }

    @OnClick
    void onBackButtonClicked()
    {
        getParentFragmentManager().popBackStack();
    }

    @OnClick
    void onCloseButtonClicked()
    {
        getActivity().finish();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        FenlaNoApplication.get(getActivity()).getComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        FenlaNoApplication.get(getActivity()).getComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_menu_test_ip, viewgroup, false);
        ButterKnife.bind(this, view);
        if (DeviceUtils.isTv(requireActivity()))
        {
            ivBackBtn.setBackground(getResources().getDrawable(R.drawable.selector_focus_blue_tv));
            ivBackBtn.setFocusable(true);
            ivBackBtn.setClickable(true);
            ivBackBtn.requestFocus();
            ivClose.setBackground(getResources().getDrawable(R.drawable.selector_focus_blue_tv));
            ivClose.setFocusable(true);
            ivClose.setClickable(true);
        }
        return view;
    }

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
        presenter.loadIpInfo();
    }
}
