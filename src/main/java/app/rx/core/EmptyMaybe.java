/*
 * Source type whose entire behavior comes from AbstractSource.
 */
package app.rx.core;

import reactive.AbstractSource;

public final class EmptyMaybe extends AbstractSource {
}
