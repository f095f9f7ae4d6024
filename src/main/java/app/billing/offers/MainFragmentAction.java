/*
 * Selects a location on a MainFragment once its view model is ready. Variant 0 queues a variant 1
 * copy of itself through runWhenReady. Variant 1 then calls selectLocation with the stored string,
 * but only while the fragment's j0 is non-null.
 */
package app.billing.offers;

import com.fenlano.app.ui.main.MainFragment;

public final class MainFragmentAction implements q5.a_2 {
    public final int variant;
    public final MainFragment fragment;
    public final String location;

    public MainFragmentAction(MainFragment mainFragment, String str, int variant) {
        this.variant = variant;
        this.fragment = mainFragment;
        this.location = str;
    }

    @Override
    public final Object b() {
        d5.l_2 unit = d5.l_2.a;
        int variant = this.variant;
        String str = this.location;
        MainFragment mainFragment = this.fragment;
        switch (variant) {
            case 0:
                // The queued copy keeps the same fragment and location, so the deferred run does
                // the selection instead of queueing again.
                mainFragment.getViewModel().runWhenReady(new MainFragmentAction(mainFragment, str, 1));
                return unit;
            default:
                if (mainFragment.j0 != null) {
                    mainFragment.selectLocation(str);
                }
                return unit;
        }
    }
}
