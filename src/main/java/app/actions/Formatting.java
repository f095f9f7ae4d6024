package app.actions;

/**
 * Base of the actions chosen to finish a checkout: DefaultAction (nothing to do, or the failure
 * message), RegisterAction (buy with a token) and UpgradeAction (buy replacing an old token).
 */
public abstract class Formatting {
}
