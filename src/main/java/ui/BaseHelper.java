package ui;

import account.AccountRepository;

/**
 * Base of the screen presenters: the screen they serve (host, set in onCreate and cleared in
 * onDestroy), its context, the subscriptions they hold (disposed in onDestroy) and the account
 * repository whose purchase state they observe.
 */
public abstract class BaseHelper {
    public Object host;
    public Object context;
    public Object disposables;
    public AccountRepository repository;

    public BaseHelper(int unused) {
    }
}
