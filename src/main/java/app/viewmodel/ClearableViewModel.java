/*
 * Keeps a SparseValues store and empties it in d. A store holding any item makes d throw
 * ClassCastException, while an empty one has its slots nulled and its count and garbage flag
 * reset.
 */
package app.viewmodel;

import androidx.lifecycle.b0_2;

import factory.ProviderFactory;

import arrays.SparseValues;

public class ClearableViewModel extends b0_2 {

    public static final ProviderFactory FACTORY = new ProviderFactory(1);

    public final SparseValues items;

    public ClearableViewModel() {
        this.items = new SparseValues();
    }

    @Override // androidx.lifecycle.b0_2
    public final void d() {
        SparseValues values = this.items;
        // A stored item can never be cleared here, so a non-empty store always fails
        if (values.size() > 0) {
            values.valueAt(0).getClass();
            throw new ClassCastException();
        }
        Object[] objArr = values.values;
        int count = values.count;
        // Nulls every slot below count, so the array holds no references, before count is reset.
        for (int index = 0; index < count; index++) {
            objArr[index] = null;
        }
        values.count = 0;
        values.hasGarbage = false;
    }
}
