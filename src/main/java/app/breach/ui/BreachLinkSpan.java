/*
 * A clickable text span that, when tapped, passes its stored URL and the result of the fragment's
 * S() to NavigationUtils.openUrl; the fragment and URL are fixed at construction and nothing else
 * is kept.
 */
package app.breach.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.fenlano.app.ui.main.breach.BreachScannerFragment;

import r5.Intrinsics;

import app.util.NavigationUtils;

public final class BreachLinkSpan extends ClickableSpan {
    public final BreachScannerFragment $fragment;
    public final String $url;

    public BreachLinkSpan(BreachScannerFragment breachScannerFragment, String str) {
        this.$fragment = breachScannerFragment;
        this.$url = str;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        Intrinsics.e("widget", view);
        NavigationUtils.openUrl(this.$fragment.S(), this.$url);
    }
}
