/*
 * Supplies view model plumbing from a Lazy owner: index 0 returns the owner's ViewModelStore, and
 * any other index returns the owner's default creation extras. The Lazy is resolved on each call
 * rather than at construction, so the owner is not created until first needed.
 */
package app.menu;

public final class ViewModelStoreProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final Object storeOwner;

    public ViewModelStoreProvider(kotlin.Lazy lazyOwner, int i) {
        super(0);
        this.index = i;
        this.storeOwner = lazyOwner;
    }

    @Override
    public final Object invoke() {
        switch(this.index) {
            case 0:
                // Any index other than 0, not just 1, takes this branch.
                return ((androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.storeOwner).getValue()).getViewModelStore();
            default:
                androidx.lifecycle.ViewModelStoreOwner viewModelStoreOwner = (androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.storeOwner).getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = null;
                if(viewModelStoreOwner instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory) {
                    hasDefaultViewModelProviderFactory = (androidx.lifecycle.HasDefaultViewModelProviderFactory) viewModelStoreOwner;
                }
                // Owners without a default factory fall back to CreationExtras.Empty.
                return hasDefaultViewModelProviderFactory != null ? hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
        }
    }
}
