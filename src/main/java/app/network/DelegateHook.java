package app.network;

/**
 * Injector marker of the application component (app.di2.AppComponent): the component declares it, the injection itself is written out where
 * the component is used. No members.
 */
public interface DelegateHook {
}
