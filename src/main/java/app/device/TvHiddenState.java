package app.device;

/**
 * State with no dialog shown; use INSTANCE rather than creating new ones.
 */
public final class TvHiddenState implements TvUiState {
    public static final TvHiddenState INSTANCE = new TvHiddenState();
}
