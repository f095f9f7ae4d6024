package app.connection;

/**
 * Injector marker of the activity component (app.di2.AppSubcomponent): the component declares it, the injection itself is written out where
 * the component is used. No members.
 */
public interface ConnectionListener {
}
