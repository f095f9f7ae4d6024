/*
 * Click handler for one option row. Unless that option's id is already in the tapped set, it
 * records the id as the selection and hides the options container.
 * InAppMessageHelper.updateLocationSelection then updates the option list, the go button and
 * analytics from the shared state.
 */
package app.inapp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.billing.ui.ViewFactory;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.jvm.internal.Ref;

public final class OptionClickListener implements View.OnClickListener {
    public final ViewFactory $analytics;
    public final Ref.ObjectRef<TextView> $go;
    public final int $id;
    public final LinearLayout $optionsView;
    public final ArrayList $options;
    public final Ref.IntRef $selected;
    public final LinkedHashSet<Integer> $tapped;

    public OptionClickListener(LinkedHashSet<Integer> linkedHashSet, int i, Ref.IntRef intRef, LinearLayout linearLayout, ArrayList list, Ref.ObjectRef<TextView> objectRef, ViewFactory breachViews) {
        this.$tapped = linkedHashSet;
        this.$id = i;
        this.$selected = intRef;
        this.$optionsView = linearLayout;
        this.$options = list;
        this.$go = objectRef;
        this.$analytics = breachViews;
    }

    @Override
    public final void onClick(View view) {
        // Ids already in the tapped set ignore further clicks, so a repeat tap does not change the
        // selection.
        if (this.$tapped.contains(Integer.valueOf(this.$id))) {
            return;
        }
        this.$selected.element = this.$id;
        // 8 is View.GONE, so the hidden list also stops taking up layout space.
        this.$optionsView.setVisibility(8);
        InAppMessageHelper.updateLocationSelection(this.$options, this.$go, this.$selected, this.$analytics, this.$tapped);
    }
}
