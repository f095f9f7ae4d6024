/*
 * Shares one default State, also exposed as the only element of a one-element array.
 */
package app.compat;

import app.state.State;

public abstract class SharedHolder {

	public static final State defaultState = new State();

	public static final State[] states = new State[] { defaultState };

}
