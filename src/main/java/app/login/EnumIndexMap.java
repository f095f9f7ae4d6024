/*
 * Builds, once at class load, a table indexed by RemoteState ordinal in which ACTIVE maps to 1 and
 * every other constant stays 0.
 */
package app.login;

import app.auth.remote.RemoteState;

/**
 * Maps {@link RemoteState} constants to switch branches.
 */
public abstract class EnumIndexMap {

	public static final int[] $SwitchMap$app$auth$remote$RemoteState;

	static {
		int[] map = new int[RemoteState.values().length];
		try {
			// If ACTIVE is absent at run time, the NoSuchFieldError is swallowed and every entry
			// stays 0.
			map[RemoteState.ACTIVE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$app$auth$remote$RemoteState = map;
	}

}
