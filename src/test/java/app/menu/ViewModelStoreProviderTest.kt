package app.menu

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.junit.Assert.assertSame
import org.junit.Test

/** Index 0 gives the owner's store; otherwise the owner's default extras, or Empty without a default factory. */
class ViewModelStoreProviderTest {
    @Test
    fun storeOrExtrasFromTheLazyOwner() {
        val store = ViewModelStore()
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = store
        }
        assertSame(store, ViewModelStoreProvider(lazy { owner }, 0).invoke())
        assertSame(CreationExtras.Empty, ViewModelStoreProvider(lazy { owner }, 1).invoke())
    }
}
