package app.auth2;

/**
 * Injector marker of the fragment component (app.di2.ActivityComponent): the component declares it, the injection itself is written out where
 * the component is used. No members.
 */
public interface AuthErrorMapper {
}
