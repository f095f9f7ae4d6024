package app.menu;

/**
 * Supplies the ViewModel store (index 0) or default factory from a lazily resolved owner.
 */
public final class ViewModelStoreProvider extends r5.j implements q5.a_2 {
    public final int index;
    public final Object storeOwner;

    public ViewModelStoreProvider(d5.d_2 lazyOwner, int i) {
        super(0);
        this.index = i;
        this.storeOwner = lazyOwner;
    }

    @Override
    public final Object b() {
        switch(this.index) {
            case 0:
                return ((androidx.lifecycle.g0_2) ((d5.d_2) this.storeOwner).getValue()).f();
            default:
                androidx.lifecycle.g0_2 viewModelStoreOwner = (androidx.lifecycle.g0_2) ((d5.d_2) this.storeOwner).getValue();
                androidx.lifecycle.k hasDefaultViewModelProviderFactory = null;
                if(viewModelStoreOwner instanceof androidx.lifecycle.k) {
                    hasDefaultViewModelProviderFactory = (androidx.lifecycle.k) viewModelStoreOwner;
                }
                // Owners without a default factory fall back to j0.a_2.b.
                return hasDefaultViewModelProviderFactory != null ? hasDefaultViewModelProviderFactory.e() : j0.a_2.b;
        }
    }
}
