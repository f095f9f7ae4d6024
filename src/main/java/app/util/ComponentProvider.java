package app.util;

/**
 * Entry point through which code outside the injected classes reaches the application component
 * ({@code AppUtils.getFromApplication(context, ComponentProvider.class)}); app.di2.AppComponent
 * implements it and callers cast the result back to AppComponent for its providers.
 */
public interface ComponentProvider {
}
