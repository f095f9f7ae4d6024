/*
 * Lets the user pick the VPN protocol and its setting, either the OpenVPN port or the WireGuard
 * crypto id, each from its own list. Changes are written to the injected ProtocolSettings and
 * reported through MenuActivity's event logging. The running-VPN flag arrives in the fragment
 * arguments from newInstance. onViewCreated builds the three lists in order, then
 * updateSettingsVisibility shows only the settings list for the saved protocol. When the flag is
 * true, no item listeners are installed and the lists are dimmed. The protocol list treats
 * position 1 as WireGuard and every other position as OpenVPN, and updateSettingsVisibility
 * highlights row 1 or 0 to match.
 */
package com.fenlano.app.ui.menu;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlano.app.FenlaNoApplication;
import com.fenlano.app.data.model.response.CryptoIdModel;
import com.fenlano.app.fenlano.R;

import java.util.List;
import javax.inject.Inject;

import q5.CryptoIdAdapter;
import q5.OpenVpnPortAdapter;
import q5.ProtocolAdapter;
import s5.DeviceUtils;
import s5.OpenVpnPort;
import s5.ProtocolSettings;
import u5.LogoutManager;

public class MenuVPNProtocolsFragment extends Fragment {

    @BindView
    ImageView ivBackBtn;
    @BindView
    ImageView ivClose;
    @BindView
    ListView lvOpenVpnPortSelector;
    @BindView
    ListView lvProtocolSelector;
    @BindView
    ListView lvWireGuardCryptoIdsSelector;
    @BindView
    TextView tvProtocolSettingsTitle;

    /**
     * Kept as a field so updateSettingsVisibility can move its highlight after a protocol change.
     */
    ProtocolAdapter protocolAdapter;
    @Inject
    ProtocolSettings protocolSettings;

    /**
     * Copied from the BUNDLE_IS_VPN_RUNNING argument. Each setup method reads it to decide whether
     * the selections can be changed.
     */
    private Boolean isVpnRunning;

    private void setupCryptoIdList()
    {
        // The adapter and the click handler share this list, so a clicked position maps to the
        // same item the row shows.
        final List cryptoIds = protocolSettings.getCryptoIds();
        final CryptoIdAdapter adapter = new CryptoIdAdapter(p1(), cryptoIds);
        lvWireGuardCryptoIdsSelector.setAdapter(adapter);
        CryptoIdModel cryptoidmodel = protocolSettings.getCryptoId();
        // The saved id is highlighted only when indexOf finds an equal entry. A null or absent
        // saved id skips the highlight.
        if (cryptoidmodel != null)
        {
            int i = cryptoIds.indexOf(cryptoidmodel);
            if (i != -1)
            {
                adapter.setSelectedPosition(i);
            }
        }
        if (!isVpnRunning)
        {
            lvWireGuardCryptoIdsSelector.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView adapterview, View view, int i, long l)
                {
                    try
                    {
                        // The highlight moves on every click. The id is saved and an event logged
                        // only when it differs from the saved one, so re-clicking the current row
                        // stores nothing.
                        CryptoIdModel cryptoidmodel1 = (CryptoIdModel)cryptoIds.get(i);
                        CryptoIdModel cryptoidmodel2 = protocolSettings.getCryptoId();
                        adapter.setSelectedPosition(i);
                        if (!cryptoidmodel1.equals(cryptoidmodel2))
                        {
                            protocolSettings.setCryptoId(cryptoidmodel1);
                            ((MenuActivity)p1()).logEvent("protocol_option_changed", new Pair[] {
                                new Pair("protocol_option", cryptoidmodel1.toString())
                            });
                        }
                    } catch (Exception exception)
                    {
                        // Any exception inside the handler, such as a bad cast, is printed and the
                        // click is otherwise ignored.
                        exception.printStackTrace();

                        return;
                    }
                }
            });
        }
    }

    private void setupOpenVpnPortList()
    {
        // Ports come from LogoutManager, not ProtocolSettings. The saved port is highlighted only
        // when indexOf finds an equal entry.
        final List ports = LogoutManager.getOpenVpnPorts();
        final OpenVpnPortAdapter adapter = new OpenVpnPortAdapter(p1(), ports);
        lvOpenVpnPortSelector.setAdapter(adapter);
        int i = ports.indexOf(protocolSettings.getOpenVpnPort());
        if (i != -1)
        {
            adapter.setSelectedPosition(i);
        }
        if (!isVpnRunning)
        {
            lvOpenVpnPortSelector.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView adapterview, View view, int i, long l)
                {
                    try
                    {
                        // Same rule as the crypto id list: the port is stored and logged only when
                        // it differs from the saved port.
                        OpenVpnPort openvpnport = (OpenVpnPort)ports.get(i);
                        OpenVpnPort openvpnport1 = protocolSettings.getOpenVpnPort();
                        adapter.setSelectedPosition(i);
                        if (!openvpnport.equals(openvpnport1))
                        {
                            protocolSettings.setOpenVpnPort(openvpnport);
                            ((MenuActivity)p1()).logEvent("protocol_option_changed", new Pair[] {
                                new Pair("protocol_option", openvpnport.toString())
                            });
                        }
                    } catch (Exception exception)
                    {
                        exception.printStackTrace();

                        return;
                    }
                }
            });
        }
    }

    private void setupProtocolList()
    {
        // A new adapter replaces any earlier one each time the view is created.
        protocolAdapter = new ProtocolAdapter(p1());
        lvProtocolSelector.setAdapter(protocolAdapter);
        if (!isVpnRunning)
        {
            lvProtocolSelector.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView adapterview, View view, int i, long l)
                {
                    w8.Logger.log("MenuActivity: lvProtocolSelector() onItemSelected i == %d", new Object[] {
                        Integer.valueOf(i)
                    });
                    String protocol = protocolSettings.getProtocol();
                    if (protocolSettings == null)
                    {
                        return;
                    }
                    String option;
                    String s;
                    // Position 1 selects WireGuard, any other position OpenVPN
                    if (i == 1)
                    {
                        // Choosing the protocol already saved returns early, so nothing is logged
                        // and the settings list is not switched.
                        if (protocol.equals("PROTOCOL_WIREGUARD"))
                        {
                            return;
                        }
                        // The logged option is the saved crypto id, or N/A when none is saved.
                        // Example: clicking row 1 while OpenVPN is saved stores PROTOCOL_WIREGUARD
                        // and logs protocol_changed with New protocol set to WireGuard.
                        CryptoIdModel cryptoidmodel = protocolSettings.getCryptoId();
                        if (cryptoidmodel != null)
                        {
                            option = cryptoidmodel.toString();
                        } else
                        {
                            option = "N/A";
                        }
                        protocolSettings.setProtocol("PROTOCOL_WIREGUARD");
                        s = "WireGuard";
                    } else
                    {
                        if (protocol.equals("PROTOCOL_OPENVPN"))
                        {
                            return;
                        }
                        // For OpenVPN the saved port's text is logged as the option, and the port
                        // itself is left unchanged.
                        option = protocolSettings.getOpenVpnPort().toString();
                        protocolSettings.setProtocol("PROTOCOL_OPENVPN");
                        s = "OpenVPN";
                    }
                    ((MenuActivity)p1()).setUserProperties(new Pair[] {
                        new Pair("current_protocol", s)
                    });
                    ((MenuActivity)p1()).logEvent("protocol_changed", new Pair[] {
                        new Pair("New protocol", s), new Pair("protocol_option", option)
                    });
                    // Once the protocol is stored, the visible settings list and the highlighted
                    // protocol row are switched to match.
                    updateSettingsVisibility();
                }
            });
            return;
        } else
        {
            // With the VPN running, all three lists stay visible at half opacity but have no item
            // listeners, so taps change no setting.
            lvProtocolSelector.setAlpha(0.5F);
            lvOpenVpnPortSelector.setAlpha(0.5F);
            lvWireGuardCryptoIdsSelector.setAlpha(0.5F);
            return;
        }
    }

    /**
     * Stores the flag in the arguments bundle under BUNDLE_IS_VPN_RUNNING. The Boolean is unboxed
     * here, so it must not be null.
     */
    public static MenuVPNProtocolsFragment newInstance(Boolean boolean1)
    {
        MenuVPNProtocolsFragment menuvpnprotocolsfragment = new MenuVPNProtocolsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_IS_VPN_RUNNING", boolean1.booleanValue());
        menuvpnprotocolsfragment.y1(bundle);
        return menuvpnprotocolsfragment;
    }

    /**
     * When the saved protocol is PROTOCOL_OPENVPN, shows the port list under the openvpn_port
     * title and highlights row 0. Any other saved protocol shows the crypto id list and highlights
     * row 1. Without protocolSettings it returns unchanged. It uses protocolAdapter, so
     * setupProtocolList must have run first.
     */
    void updateSettingsVisibility()
    {
label0:
        {
            if (protocolSettings != null)
            {
                if (!protocolSettings.getProtocol().equals("PROTOCOL_OPENVPN"))
                {
                    break label0;
                }
                tvProtocolSettingsTitle.setText(R.string.openvpn_port);
                lvOpenVpnPortSelector.setVisibility(0);
                lvWireGuardCryptoIdsSelector.setVisibility(8);
                protocolAdapter.setSelectedPosition(0);
            }
            return;
        }
        tvProtocolSettingsTitle.setText(R.string.wireruard_crypto_id);
        lvOpenVpnPortSelector.setVisibility(8);
        lvWireGuardCryptoIdsSelector.setVisibility(0);
        protocolAdapter.setSelectedPosition(1);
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
        super.n0(bundle);
        if (q() != null)
        {
            // Reads back the flag that newInstance stored; Bundle.getBoolean yields false when the
            // key is absent.
            isVpnRunning = Boolean.valueOf(q().getBoolean("BUNDLE_IS_VPN_RUNNING"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_menu_vpn_protocols, viewgroup, false);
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

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Order matters: setupProtocolList creates protocolAdapter, which updateSettingsVisibility
        // then uses to highlight the protocol row.
        setupProtocolList();
        setupOpenVpnPortList();
        setupCryptoIdList();
        updateSettingsVisibility();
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
}
