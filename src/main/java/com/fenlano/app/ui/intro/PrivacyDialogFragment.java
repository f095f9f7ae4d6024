/*
 * Shows a frameless, full-screen privacy notice whose intro text and bullet list are read from
 * resources and rendered from HTML. The lifecycle steps run in order: onAttach injects the
 * settings store, onCreate sets the style, onCreateView inflates and binds the views, and
 * onViewCreated fills them. Tapping okay sets a user property and tracks an event on the host
 * activity, which must be a BaseActivity. It then stores acceptance in the settings and dismisses
 * the dialog.
 */
package com.fenlano.app.ui.intro;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlano.app.FenlaNoApplication;
import com.fenlano.app.fenlano.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import m5.BaseActivity;

import s5.ProtocolSettings;

public class PrivacyDialogFragment extends DialogFragment {

    @BindView(R.id.btnOkay)
    Button btnOkay;
    @Inject
    ProtocolSettings settingsStore;
    @BindView(R.id.tvPrivacyText)
    TextView tvPrivacyText;
    @BindView(R.id.lvBullets)
    ListView lvBullets;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Surrounding whitespace is trimmed before the markup is parsed into styled text.
        Spanned spanned = Html.fromHtml(getString(R.string.privacy_dialog_intro_text).trim());
        tvPrivacyText.setText(spanned);

        String[] bullets = getResources().getStringArray(R.array.privacy_dialog_bullets);

        // Each bullet is parsed on its own, so tags in one entry cannot affect the next; an empty
        // resource array gives an empty list.
        ArrayList<Spanned> spans = new ArrayList<>();
        for (String bullet : bullets) {
            spans.add(Html.fromHtml(bullet));
        }

        // The list cannot take focus and its rows are disabled, so the focus request on the okay
        // button that follows is not overridden by the list.
        lvBullets.setFocusable(false);
        lvBullets.setAdapter(new DisabledItemAdapter(getActivity(), R.layout.privacy_list_item, R.id.tvBulletText, spans));
        btnOkay.requestFocus();
    }

    /**
     * Used to make list items disabled, so they cannot be selected
     */
    static class DisabledItemAdapter extends ArrayAdapter {
        /**
         * The items are Spanned values, and because Spanned is a CharSequence, ArrayAdapter sets
         * each one directly on tvBulletText and keeps its styling instead of using toString.
         */
        public DisabledItemAdapter(Context context, int resource, int textViewResourceId, List objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public boolean isEnabled(int position) {
            // Returns false for every position, which also removes the row dividers and click
            // feedback that enabled items get.
            return false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injecting on attach means settingsStore is set before the view exists, so it is ready
        // before the okay click can ever run.
        FenlaNoApplication.get(getActivity()).getAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         * Frameless dialog using the app theme.
         */
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the view itself; binding here fills
        // the fields before onViewCreated uses them.
        View view = inflater.inflate(R.layout.fragment_privacy_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The host activity is cast to BaseActivity for the analytics calls, so a tap in a dialog
     * hosted by any other activity throws ClassCastException.
     */
    @OnClick
    public void onBtnOkayClickListener() {
        ((BaseActivity)getActivity()).setUserProperty(new Pair<>("privacy_policy", true));
        ((BaseActivity)getActivity()).trackEvent("privacy_screen_accepted");

        // Acceptance is saved only after both analytics calls return, and then the dialog closes.
        settingsStore.setPrivacyPolicyAccepted(true);
        dismiss();
    }
}
