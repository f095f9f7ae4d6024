package app.billing.ui;

/**
 * State of one crypto id row. No constant is named by the code that builds or reads rows.
 */
public enum CryptoState {
}
