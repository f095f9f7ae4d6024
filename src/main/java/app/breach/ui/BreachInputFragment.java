/*
 * Builds a dialog form that asks for an email address, then hands submission to
 * BreachSubmitAction. onViewCreated adds, in order, a title, a description, the email field, a
 * hidden error line, the send button and a places-left line to the shared content container. The
 * same BreachSubmitAction runs from the button and from the keyboard's send key, and it reads
 * submitting and store on this fragment. HiltFragmentBase.inject sets store during attach, before
 * the view exists.
 */
package app.breach.ui;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlano.app.R;
import com.fenlano.app.data.model.BreachReport;

import kotlin.jvm.internal.Ref.ObjectRef;

import app.map.ActionDispatcher;
import app.auth.remote.ApiContext;
import app.ui.FontLoader;
import androidx.core.view.ViewCompat;
import app.ui.FontWeight;

public final class BreachInputFragment extends HiltFragmentBase {
    /**
     * Read by BreachSubmitAction, which ignores submits while it is true.
     */
    public boolean submitting;
    public ApiContext store;

    @Override
    public final void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // 20 combines SOFT_INPUT_ADJUST_RESIZE (16) and SOFT_INPUT_STATE_VISIBLE (4), so the
            // keyboard opens and the window resizes above it.
            window.setSoftInputMode(20);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        ViewGroup content = getContent();
        // Keeps the container's existing top and bottom padding and only sets 20 dp on the sides.
        content.setPadding(getParts().dp(20), content.getPaddingTop(), getParts().dp(20), content.getPaddingBottom());
        BreachViews parts = getParts();
        TextView textView = new TextView(requireContext());
        textView.setText(getString(R.string.breach_lock_title));
        textView.setTextColor(parts.context.getColor(R.color.ld_green));
        // Unit 2 is scaled pixels, so the title follows the user's font size setting.
        textView.setTextSize(2, 26.0f);
        textView.setTypeface(FontLoader.typefaceFor(requireContext(), FontWeight.OSWALD_LIGHT));
        ViewCompat.setAccessibilityHeading(textView, true);
        content.addView(textView);
        BreachViews parts2 = getParts();
        String description = getString(R.string.breach_lock_description);
        TextView descriptionView = BreachViews.createText$default(parts2, description, 15.0f, R.color.ld_text_secondary, false, 56);
        descriptionView.setLineSpacing((float) getParts().dp(3), 1.0f);
        descriptionView.setPadding(descriptionView.getPaddingLeft(), getParts().dp(8), descriptionView.getPaddingRight(), getParts().dp(16));
        getContent().addView(descriptionView);
        EditText editText = new EditText(requireContext());
        editText.setHint(getString(R.string.breach_lock_input_placeholder));
        // 33 is the text class with the email-address variation, which gives an email keyboard.
        editText.setInputType(33);
        // 4 is IME_ACTION_SEND, the same id that EditorActionDispatcher kind 0 waits for.
        editText.setImeOptions(4);
        editText.setSingleLine();
        editText.setTextSize(2, 16.0f);
        editText.setTextColor(getParts().context.getColor(R.color.ld_text_primary));
        editText.setHintTextColor(getParts().context.getColor(R.color.ld_text_secondary));
        editText.setMinHeight(getParts().dp(50));
        editText.setPadding(getParts().dp(16), getParts().dp(4), getParts().dp(16), getParts().dp(4));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius((float) getParts().dp(14));
        gradientDrawable.setStroke(getParts().dp(1), getParts().context.getColor(R.color.ld_fieldsStroke));
        editText.setBackground(gradientDrawable);
        getContent().addView(editText);
        TextView errorView = BreachViews.createText$default(getParts(), "", 13.0f, R.color.ld_error, false, 56);
        errorView.setPadding(errorView.getPaddingLeft(), getParts().dp(8), errorView.getPaddingRight(), errorView.getPaddingBottom());
        // 8 is GONE, so the error line takes no space until BreachSubmitAction shows it.
        errorView.setVisibility(8);
        getContent().addView(errorView);
        // The action needs the send button, but the button needs the action as its click handler.
        // This holder breaks the cycle and is filled once the button exists.
        ObjectRef objectRef = new ObjectRef();
        ApiContext apiContext = this.store;
        BreachReport breachReport = (BreachReport) apiContext.report.getValue();
        // With no report loaded yet, the label shows 0 places left.
        int placesLeft = breachReport != null ? breachReport.getPlacesLeft() : 0;
        BreachViews parts3 = getParts();
        String placesLeftLabel = getString(R.string.breach_places_left, placesLeft);
        // Created here because the action needs it, but added below the button so it appears last.
        TextView placesLeftView = BreachViews.createText$default(parts3, placesLeftLabel, 13.0f, R.color.ld_text_secondary, false, 40);
        placesLeftView.setPadding(placesLeftView.getPaddingLeft(), getParts().dp(12), placesLeftView.getPaddingRight(), placesLeftView.getPaddingBottom());
        BreachSubmitAction breachSubmitAction = new BreachSubmitAction(editText, this, errorView, objectRef, view, descriptionView, placesLeftView);
        BreachViews parts4 = getParts();
        String sendLabel = getString(R.string.breach_lock_action_send_report);
        // From here on objectRef.element holds the button. The action reads it only on a valid
        // submit, which cannot happen before this line runs.
        objectRef.element = BreachViews.createButton$default(parts4, sendLabel, false, 17.0f, 50, false, new ActionDispatcher(3, breachSubmitAction), 16);
        ViewGroup content2 = getContent();
        TextView sendView = (TextView) objectRef.element;
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the button spans the form.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = getParts().dp(16);
        content2.addView(sendView, layoutParams);
        getContent().addView(placesLeftView);
        editText.setOnEditorActionListener(new EditorActionDispatcher(0, breachSubmitAction));
        // Focus, together with the visible soft-input state set in onStart, brings up the keyboard
        // on the email field.
        editText.requestFocus();
    }
}
