package account;

import android.app.Application;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import java.util.Collections;
import java.util.List;

/**
 * The one per-process holder of the account's store purchases. Screens observe {@link #state}
 * (the purchases, a list of com.android.billingclient.api.Purchase) and add the repository to
 * their lifecycle as an observer.
 */
public final class AccountRepository implements DefaultLifecycleObserver {
    private static volatile AccountRepository instance;

    public final Application app;

    /** The purchases known for the account; empty until the store reports some. */
    public final MutableLiveData<List> state = new MutableLiveData<>(Collections.emptyList());

    private AccountRepository(Application app) {
        this.app = app;
    }

    public static AccountRepository getInstance(Application app) {
        AccountRepository repository = instance;
        if (repository == null) {
            synchronized (AccountRepository.class) {
                repository = instance;
                if (repository == null) {
                    repository = new AccountRepository(app);
                    instance = repository;
                }
            }
        }
        return repository;
    }
}
