/*
 * Two shared instances, primary and secondary, with no state of their own.
 */
package app.billing2;

import app.actions.Formatting;

public final class DefaultAction extends Formatting {
    public static final DefaultAction primary = new DefaultAction();
    public static final DefaultAction secondary = new DefaultAction();
}
