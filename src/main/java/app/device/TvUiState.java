package app.device;

/**
 * Common type for the states the Your TVs screen renders: the list, the ask for one TV, a notice,
 * or nothing shown.
 */
public interface TvUiState {
}
