/*
 * Holds two untyped fields, data and owner, whose types depend on the constructor and the methods
 * a subclass uses. The pairs are: a registered receiver and its owner; two SparseIntArray caches
 * with span layout maths; a context with cached menu item wrappers; a context with a model class
 * for i(); or an operation with a signal. Each method casts the fields to the types it expects, so
 * the methods a subclass calls must match the constructor it used. getSpanIndex and
 * getSpanGroupIndex walk getSpanSize from position 0 on every call.
 */
package app.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;

import g0.Y_2;

import i.w_2;
import i.z_2;

import java.io.File;
import java.util.Set;

import m.D_2;
import m.s_2;

import m1.q_2;
import m1.v_2;

import r5.Intrinsics;

/**
 * Base holding two untyped references whose meaning depends on the subclass: a receiver and its
 * owner, span size caches, a context and wrapped menu items, a context and a model class, or an
 * operation and its cancellation signal.
 */
public abstract class ListenerHolder implements q_2 {

	public Object data;

	public Object owner;

	public ListenerHolder() {
		this.data = new SparseIntArray();
		this.owner = new SparseIntArray();
	}

	public ListenerHolder(z_2 serverHolder) {
		this.owner = serverHolder;
	}

	public ListenerHolder(Object data, Object owner) {
		this.data = data;
		this.owner = owner;
	}

	public ListenerHolder(Context context) {
		this.data = context;
	}

	public ListenerHolder(int ignored) {
	}

	public void register() {
		// Unregistering first keeps at most one registration. When the filter has no actions the
		// method stops after that, leaving nothing registered.
		unregister();
		IntentFilter filter = getIntentFilter();
		if (filter.countActions() == 0) {
			return;
		}
		if (this.data == null) {
			// The receiver is created lazily and stored in data, which unregister later reads and
			// clears.
			this.data = new w_2(0, this);
		}
		((z_2) this.owner).w.registerReceiver((w_2) this.data, filter);
	}

	public void unregister() {
		w_2 receiver = (w_2) this.data;
		// An IllegalArgumentException from unregisterReceiver is ignored. data is cleared either
		// way, so the next register creates a new receiver.
		if (receiver != null) {
			try {
				((z_2) this.owner).w.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
			}
			this.data = null;
		}
	}

	public abstract IntentFilter getIntentFilter();

	public void release() {
		Y_2 operation = (Y_2) this.data;
		K.b_2 signal = (K.b_2) this.owner;
		Set<K.b_2> set = operation.e;
		// The operation's b() runs only when removing this signal empties the set, so it runs
		// once, after the last signal is released.
		if (set.remove(signal)) {
			if (set.isEmpty()) {
				operation.b();
			}
		}
	}

	public boolean isVisibleOperation() {
		Y_2 operation = (Y_2) this.data;

		View view = operation.c.R;
		Intrinsics.d("operation.fragment.mView", view);
		float alpha = view.getAlpha();
		// View states: 2 visible, 3 gone, 4 invisible (a fully transparent view counts as invisible)
		int state = 4;
		// A view that is VISIBLE but has alpha 0 keeps state 4. Otherwise VISIBLE (0) gives 2,
		// INVISIBLE (4) keeps 4, GONE (8) gives 3, and any other value throws.
		if (alpha != 0.0F || view.getVisibility() != 0) {
			int visibility = view.getVisibility();
			if (visibility != 0) {
				if (visibility != 4) {
					if (visibility != 8) {
						throw new IllegalArgumentException(D_2.d(visibility, "Unknown visibility "));
					}
					state = 3;
				}
			} else {
				state = 2;
			}
		}
		int finalState = operation.a;

		// True when the view's state already matches operation.a, or when neither of them is the
		// visible state 2.
		return state == finalState || state != 2 && finalState != 2;
	}

	public void clearSparseArray() {
		((SparseIntArray) this.data).clear();
	}

	public int getSpanIndex(int position, int spanCount) {
		int spanSize = getSpanSize(position);
		if (spanSize == spanCount) {
			return 0;
		}
		int span = 0;
		// Example with spanCount 3 and sizes 1, 2, 1, 1: for position 3 the running span goes 1,
		// then 3 (reset to 0), then 1, and 1 + 1 fits in 3, so the index is 1. An item that
		// overflows a row starts the next row, so span becomes that item's size.
		for (int i = 0; i < position; i++) {
			int size = getSpanSize(i);
			span += size;
			if (span == spanCount) {
				span = 0;
			} else if (span > spanCount) {
				span = size;
			}
		}
		// If this item does not fit in what is left of the row, it starts a new row at index 0.
		return spanSize + span <= spanCount ? span : 0;
	}

	public MenuItem getMenuItemWrapper(MenuItem menuItem) {
		if (!(menuItem instanceof I.a_2)) {
			return menuItem;
		}
		I.a_2 supportItem = (I.a_2) menuItem;
		// The wrapper cache is created on first use; after that each support item maps to a single
		// s_2 wrapper.
		if (((q.j) this.owner) == null) {
			this.owner = new q.j(0);
		}
		MenuItem cachedItem = (MenuItem) ((q.j) this.owner).get(supportItem);
		if (cachedItem != null) {
			return cachedItem;
		}
		s_2 wrapper = new s_2((Context) this.data, supportItem);
		((q.j) this.owner).put(supportItem, wrapper);
		return wrapper;
	}

	@Override
	public m1.p_2 i(v_2 registry) {
		Class modelClass = (Class) this.owner;
		return new n1.d_2((Context) this.data, registry.b(File.class, modelClass), registry.b(Uri.class, modelClass), modelClass);
	}

	public abstract void reset();

	public abstract int getSpanSize(int position);

	public int getSpanGroupIndex(int position, int spanCount) {
		int spanSize = getSpanSize(position);
		int group = 0;
		int span = 0;
		for (int i = 0; i < position; i++) {
			int size = getSpanSize(i);
			span += size;
			if (span == spanCount) {
				group++;
				span = 0;
			} else if (span > spanCount) {
				group++;
				span = size;
			}
		}
		// Uses the same walk as getSpanIndex but counts rows. With sizes 2 and 2 and spanCount 3,
		// position 1 is in group 1, since 2 + 2 exceeds 3.
		return span + spanSize > spanCount ? group + 1 : group;
	}

	public abstract int getCount();
}
