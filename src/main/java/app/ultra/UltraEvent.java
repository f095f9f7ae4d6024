package app.ultra;

/**
 * An event of the Ultra management screens: a refresh of the shown data (DataUpdated) or a
 * message to show (app.billing.ui.Message).
 */
public interface UltraEvent {
}
