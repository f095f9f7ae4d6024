package app.billing.ui;

/**
 * Re-checks a form's fields and brings what depends on their validity (such as the enabled state
 * of the submit button) up to date; app.map.ActionDispatcher kind 12 runs it after an edit.
 */
public interface FieldValidityUpdater {
    void run();
}
