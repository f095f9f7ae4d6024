/*
 * An abstract dialog fragment that picks its presentation by screen width. At 600dp or wider it is
 * a floating AppCompatDialog with a transparent window; narrower screens get a BottomSheetDialog.
 * onCreateView builds the whole view in code: a rounded FrameLayout holding a scrolling vertical
 * LinearLayout, exposed as content, plus a drag handle on phones and a round close button. It also
 * creates the BreachViews helper stored in parts. getContent and getParts throw if read before
 * onCreateView has run. onStart reapplies the rounded background to the sheet container and, on
 * tablets, sets the window size.
 */
package app.breach.ui;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.R;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetDialog;


import kotlin.jvm.internal.Intrinsics;

public abstract class PartsBottomSheetDialog extends AppCompatDialogFragment {
    /**
     * Assigned in onCreateView; read through getContent, which throws while it is still null.
     */
    public LinearLayout content;
    /**
     * Created anew in each onCreateView from the current context. It supplies the dp conversion
     * and the context used to resolve colours.
     */
    public BreachViews parts;

    // Rounded on all corners as a tablet dialog, only on the top edge as a bottom sheet
    public final GradientDrawable createBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getParts().context.getColor(2131099701));
        // The 24dp radius is converted through parts, so calling this before onCreateView has
        // assigned parts throws.
        float radius = getParts().dp(24);
        if (isTablet()) {
            float[] radii = new float[8];
            for (int i = 0; i < 8; i++) {
                radii[i] = radius;
            }
            gradientDrawable.setCornerRadii(radii);
        } else {
            // Corner radii come as x,y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. The first four values therefore round the two top corners, and the
            // bottom corners stay square.
            gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f});
        }
        return gradientDrawable;
    }

    public final boolean isTablet() {
        // This one 600dp threshold decides the dialog type, the background shape, the drag handle
        // and the window size. The width is read from the current configuration on every call.
        return getResources().getConfiguration().screenWidthDp >= 600;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (isTablet()) {
            AppCompatDialog dialog = new AppCompatDialog(requireContext(), getTheme());
            Window window = dialog.getWindow();
            if (window != null) {
                // A colour of 0 is fully transparent, so the rounded FrameLayout built in
                // onCreateView shows its corners instead of a rectangular window background.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            return dialog;
        }
        BottomSheetDialog sheetDialog = new BottomSheetDialog(requireContext());
        // With skipCollapsed set, the sheet does not stop at a peek height when it is dragged
        // down. It is then given state 3 and a max width of -1 before being returned.
        sheetDialog.getBehavior().setSkipCollapsed(true);
        sheetDialog.getBehavior().setState(3);
        sheetDialog.getBehavior().setMaxWidth(-1);
        return sheetDialog;
    }

    public final LinearLayout getContent() {
        LinearLayout linearLayout = this.content;
        if (linearLayout != null) {
            return linearLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("content");
        // Not reached: the Intrinsics call always throws. The statement only ends the method for
        // the compiler.
        throw null;
    }

    public final BreachViews getParts() {
        BreachViews breachViews = this.parts;
        if (breachViews != null) {
            return breachViews;
        }
        Intrinsics.throwUninitializedPropertyAccessException("parts");
        throw null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // parts must be assigned first, because createBackground and every dp() call below read it
        // through getParts.
        this.parts = new BreachViews(requireContext());
        FrameLayout frameLayout = new FrameLayout(requireContext());
        frameLayout.setBackground(createBackground());
        // Clipping to the outline trims scrolled content to the rounded shape of the background
        // drawable.
        frameLayout.setClipToOutline(true);
        NestedScrollView nestedScrollView = new NestedScrollView(requireContext(), null);
        nestedScrollView.setVerticalScrollBarEnabled(false);
        LinearLayout linearLayout = new LinearLayout(requireContext());
        linearLayout.setOrientation(1);
        // The 61dp top padding clears the 36dp close button placed 17dp from the top (17 + 36 =
        // 53dp), with 8dp to spare. The sides get 16dp and the bottom 32dp.
        linearLayout.setPadding(getParts().dp(16), getParts().dp(61), getParts().dp(16), getParts().dp(32));
        this.content = linearLayout;
        nestedScrollView.addView(getContent());
        // The scroll view gets match-parent width and wrap-content height, so short content does
        // not stretch the container.
        frameLayout.addView(nestedScrollView, new FrameLayout.LayoutParams(-1, -2));
        if (!isTablet()) {
            // Drag handle shown on top of the bottom sheet
            View view = new View(requireContext());
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(getParts().dp(3));
            gradientDrawable.setColor(getParts().context.getColor(2131100619));
            view.setBackground(gradientDrawable);
            // A 36 by 5 dp pill placed 6dp below the top edge. Its 3dp corner radius is more than
            // half the 5dp height, so both ends come out fully round.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getParts().dp(36), getParts().dp(5), 49);
            layoutParams.topMargin = getParts().dp(6);
            frameLayout.addView(view, layoutParams);
        }
        ImageView imageView = new ImageView(requireContext());
        imageView.setImageResource(2131231250);
        imageView.setImageTintList(ColorStateList.valueOf(getParts().context.getColor(2131100627)));
        int padding = getParts().dp(11);
        // 11dp of padding on each side of a 36dp button leaves a 14dp area for the icon (36 - 2 ×
        // 11).
        imageView.setPadding(padding, padding, padding, padding);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(1);
        gradientDrawable2.setColor(getParts().context.getColor(2131099688));
        gradientDrawable2.setStroke(getParts().dp(1), getParts().context.getColor(2131100619));
        imageView.setBackground(gradientDrawable2);
        imageView.setContentDescription(getString(2131951663));
        // dismiss goes through the fragment, so the dialog closes along with the fragment rather
        // than on its own.
        imageView.setOnClickListener(v -> dismiss());
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(getParts().dp(36), getParts().dp(36), 8388661);
        layoutParams2.topMargin = getParts().dp(17);
        // The end margin mirrors in right-to-left layouts, keeping the button 16dp in from
        // whichever edge is the end.
        layoutParams2.setMarginEnd(getParts().dp(16));
        frameLayout.addView(imageView, layoutParams2);
        return frameLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The container is looked up by the material design_bottom_sheet id. When the dialog
            // has no such view, as with the tablet dialog, the result is null and nothing is
            // replaced.
            View viewFindViewById = dialog.findViewById(R.id.design_bottom_sheet);
            if (viewFindViewById != null) {
                viewFindViewById.setBackground(createBackground());
            }
        }
        if (isTablet()) {
            // Height is the smaller of 760dp and 86% of the screen height. Example: on a
            // 2000px-tall screen at density 2, 0.86 × 2000 = 1720px is compared with 760dp =
            // 1520px, so the window is 1520px tall.
            int height = Math.min(getParts().dp(760), (int) (getResources().getDisplayMetrics().heightPixels * 0.86f));
            Dialog tabletDialog = getDialog();
            if (tabletDialog != null) {
                Window window = tabletDialog.getWindow();
                if (window != null) {
                    // Width is fixed at 540dp. On tablets the window keeps the transparent
                    // background set in onCreateDialog.
                    window.setLayout(getParts().dp(540), height);
                }
            }
        }
    }
}
