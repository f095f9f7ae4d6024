package app.breach.ui;

/**
 * Injector marker of BreachInputFragment: the fragment component (app.di2.ActivityComponent)
 * implements it, and HiltFragmentBase casts the generated component to it before injecting.
 */
public interface BreachHook {
}
