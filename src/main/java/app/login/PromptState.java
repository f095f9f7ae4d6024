package app.login;

/**
 * Marker type for the prompt states shown to the user; it declares no members.
 */
public interface PromptState {
}
