package app.billing.offers;

/**
 * Marks the fragment component that injects MainFragment (MainFragmentHiltBase.inject casts the
 * generated component to it); app.di2.ActivityComponent is that component.
 */
public interface MainFragmentInjector {
}
