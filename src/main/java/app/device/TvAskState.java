package app.device;

import app.auth.remote.SignedInTv;

import java.util.List;

/**
 * State asking about one TV picked from the list; tvs keeps the list so that leaving the ask goes
 * back to it without a reload.
 */
public final class TvAskState implements TvUiState {
    public final SignedInTv tv;
    public final List<SignedInTv> tvs;

    public TvAskState(SignedInTv tv, List<SignedInTv> tvs) {
        this.tv = tv;
        this.tvs = tvs;
    }
}
