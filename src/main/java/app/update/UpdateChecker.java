package app.update;

/**
 * What the app and the menu hold the update model as; callers cast it back to UpdateViewModel,
 * so it declares no members.
 */
public interface UpdateChecker {
}
