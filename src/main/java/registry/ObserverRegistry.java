package registry;

import observer.StateObserver;

/**
 * The observer of the VPN state, set once at start-up; null until then, in which case a change is
 * told to no one.
 */
public final class ObserverRegistry {
    public static volatile StateObserver instance;

    private ObserverRegistry() {
    }
}
