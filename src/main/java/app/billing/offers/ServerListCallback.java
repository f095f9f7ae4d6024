/*
 * No-argument callback for the server list whose kind picks the effect. Kinds 0 and 1 refresh the
 * server list, and kind 2 flags a pending connect request and switches the main activity's tab.
 * Any other kind reloads the activity-scoped main view model.
 */
package app.billing.offers;

import com.fenlano.app.ui.main.MainActivity;
import com.fenlano.app.ui.main.ServerListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import app.connection2.MainViewModel;

public final class ServerListCallback implements Function0 {
    public final int kind;
    public final ServerListFragment fragment;

    public ServerListCallback(ServerListFragment serverListFragment, int kind) {
        this.kind = kind;
        this.fragment = serverListFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.fragment.getViewModel().refreshServers();
                break;
            case 1:
                this.fragment.getViewModel().refreshServers();
                break;
            case 2: {
                ServerListFragment fragment = this.fragment;
                // The flag is set before the tab switch and stays set even when the host is not a
                // MainActivity and no tab changes.
                ConnectRequest.pending.setValue(Boolean.TRUE);
                Object host = fragment.getHostActivity();
                Object mainActivity = null;
                if (host instanceof MainActivity) {
                    mainActivity = host;
                }
                MainActivity mainActivity1 = (MainActivity) mainActivity;
                if (mainActivity1 != null) {
                    // This is the same id TabsCollector gives the tab built with the HOME icon.
                    int tabId = 2131362431;
                    mainActivity1.selectTab(tabId);
                }
                return Unit.INSTANCE;
            }
            default: {
                // Resolve the activity-scoped view model
                ServerListFragment fragment = this.fragment;
                FragmentActivity host = fragment.requireHostActivity();
                androidx.lifecycle.ViewModelStore store = host.getViewModelStore();
                androidx.lifecycle.ViewModelProvider.Factory factory = host.getDefaultViewModelProviderFactory();
                CreationExtras extras = host.getDefaultViewModelCreationExtras();
                Intrinsics.checkNotNullParameter(factory, "factory");
                // Built on the host activity's store, so the view model is shared with every
                // lookup on that activity rather than owned by this fragment.
                ViewModelProvider viewModelProvider = new ViewModelProvider(store, factory, extras);
                Class cls = MainViewModel.class;
                String canonicalName = cls.getCanonicalName();
                if (canonicalName != null) {
                    // This is the key ViewModelProvider.get(Class) uses by default, so the same
                    // instance as a plain class lookup comes back.
                    String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName);
                    ((MainViewModel) viewModelProvider.get(key, cls)).reload();
                    break;
                } else {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
            }
        }
        return Unit.INSTANCE;
    }
}
