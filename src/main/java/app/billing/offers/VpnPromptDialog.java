/*
 * Full-screen dialog fragment that shows a VPN prompt with two buttons. onCreateView inflates the
 * layout, checks the required views and keeps the ones it uses in binding, which is valid only
 * until onDestroyView clears it. onViewCreated aligns the texts for the "beside" variant and gives
 * the first bound button mode 0 and the second mode 1 of PromptClickListener: mode 0 posts a
 * "vpnPrompt" fragment result and closes, mode 1 only closes. onStart, which runs later, stretches
 * the window edge to edge and sets the system bar appearance from the night mode.
 */
package app.billing.offers;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlano.app.ui.main.VpnPromptPreviewView;

import A.DialogVpnPromptBinding;
import A5.ActivityMainBinding;
import insets.InsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import app.util.NavigationUtils;
import androidx.fragment.app.DialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class VpnPromptDialog extends DialogFragment {
    public DialogVpnPromptBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 2 is DialogFragment.STYLE_NO_FRAME, so the dialog draws no frame of its own around
        // the layout.
        setStyle(2, 2132017165);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View viewInflate = layoutInflater.inflate(2131558452, viewGroup, false);
        // missingId is updated before each required lookup, so the exception thrown at the end
        // names the first view that was absent.
        int missingId = 2131361915;
        Button button = (Button) NavigationUtils.findChildViewById(viewInflate, 2131361915);
        if (button != null) {
            missingId = 2131361920;
            Button button2 = (Button) NavigationUtils.findChildViewById(viewInflate, 2131361920);
            if (button2 != null) {
                // These two lookups are optional: a null result does not stop inflation.
                LinearLayout layout = (LinearLayout) NavigationUtils.findChildViewById(viewInflate, 2131362151);
                ScrollView scrollView = (ScrollView) NavigationUtils.findChildViewById(viewInflate, 2131362424);
                missingId = 2131362465;
                View textBlock = NavigationUtils.findChildViewById(viewInflate, 2131362465);
                if (textBlock != null) {
                    int missingChildId = 2131362529;
                    TextView textView = (TextView) NavigationUtils.findChildViewById(textBlock, 2131362529);
                    if (textView != null) {
                        missingChildId = 2131362546;
                        // These two TextViews only have to exist; they are not kept in the
                        // binding.
                        if ((TextView) NavigationUtils.findChildViewById(textBlock, 2131362546) != null) {
                            missingChildId = 2131362547;
                            if ((TextView) NavigationUtils.findChildViewById(textBlock, 2131362547) != null) {
                                missingChildId = 2131362553;
                                TextView textView2 = (TextView) NavigationUtils.findChildViewById(textBlock, 2131362553);
                                if (textView2 != null) {
                                    ActivityMainBinding texts = new ActivityMainBinding((LinearLayout) textBlock, textView, textView2, 10, false);
                                    missingId = 2131362582;
                                    if ((VpnPromptPreviewView) NavigationUtils.findChildViewById(viewInflate, 2131362582) != null) {
                                        this.binding = new DialogVpnPromptBinding(viewInflate, button, button2, texts, 8);
                                        return viewInflate;
                                    }
                                    throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
                                }
                            }
                        }
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(textBlock.getResources().getResourceName(missingChildId)));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        // Cleared before super so no view references outlive the view; code that reads binding
        // after this point would hit a null.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 for both sizes is MATCH_PARENT, so the dialog window fills the screen; with
                // decor fitting off, the content also extends under the system bars.
                window.setLayout(-1, -1);
                WindowCompat.setDecorFitsSystemWindows(window, false);
                // Mask 48 is UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES: a uiMode of 0x21
                // masks to 0x20, so nightMode is true and light is false.
                boolean nightMode = (getResources().getConfiguration().uiMode & 48) == 32;
                View decorView = window.getDecorView();
                WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
                // light system bars unless the night theme is active
                boolean light = !nightMode;
                controller.setAppearanceLightStatusBars(light);
                controller.setAppearanceLightNavigationBars(light);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // For a root view tagged "beside", both bound text views are aligned to the start edge
        // (8388611 is Gravity.START) instead of their layout gravity.
        if (Intrinsics.areEqual(view.getTag(), "beside")) {
            ((TextView) ((ActivityMainBinding) this.binding.third).second).setGravity(8388611);
            ((TextView) ((ActivityMainBinding) this.binding.third).first).setGravity(8388611);
        }
        InsetsListener insetsCallback = new InsetsListener(28, null);
        ViewCompat.setOnApplyWindowInsetsListener(view, insetsCallback);
        ((Button) this.binding.first).setOnClickListener(new PromptClickListener(this, 0));
        ((Button) this.binding.second).setOnClickListener(new PromptClickListener(this, 1));
    }
}
