package app.device;

import app.auth.remote.SignedInTv;

import java.util.List;

/**
 * State listing the TVs signed in to the account; an empty list shows a message instead of items.
 * The constructor takes the list raw, as the TV list results hold it.
 */
public final class TvListedState implements TvUiState {
    public final List<SignedInTv> tvs;

    public TvListedState(List tvs) {
        this.tvs = tvs;
    }
}
