/*
 * Action whose invoke() returns a new DefaultStore on every call; the constructor only forwards
 * its int to LambdaBase.
 */
package app.analytics;

import functions.Action;

import internal.LambdaBase;

public final class DefaultFactory extends LambdaBase implements Action {
    @Override
    public final Object invoke() {
        return new DefaultStore();
    }

    public DefaultFactory(int i) {
        super(i);
    }
}
