/*
 * Receives RecyclerView scroll callbacks and acts according to mode. Mode 0 passes the vertical
 * offset to a HideRunnable, mode 1 moves a ServerListFragment header with the list, and any other
 * mode updates q_2 fields from the list's offsets. Each branch casts target, so its type must
 * match the mode.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlano.app.ui.main.ServerListFragment;

import r0.S_2;
import r0.q_2;

/**
 * Scroll listener shared by several targets; the mode selects which one is updated on scroll.
 */
public final class ScrollSyncListener extends S_2 {
	public final int mode;
	public final Object target;

	public ScrollSyncListener(int mode, Object target) {
		super();
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void b(RecyclerView recyclerView, int dx, int dy) {
		switch (this.mode) {
			case 0:
				HideRunnable smoothHider = (HideRunnable) this.target;
				smoothHider.onScroll(dy, recyclerView.computeVerticalScrollOffset());
				return;
			case 1:
				ServerListFragment fragment = (ServerListFragment) this.target;
				final int offset = recyclerView.computeVerticalScrollOffset();
				View header = fragment.getBinding().header;
				// Example: with header bottom 200 and offset 250, the translation is -250 and 200
				// - 250 is not above 0, so the header becomes INVISIBLE. A header with no height
				// stays VISIBLE.
				header.setTranslationY(-offset);
				// Hide the header once it has scrolled completely out of view
				header.setVisibility((header.getHeight() <= 0 || header.getBottom() + header.getTranslationY() > 0.0f) ? View.VISIBLE : View.INVISIBLE);
				View headerOverlay = fragment.getBinding().headerOverlay;
				if (headerOverlay != null) {
					headerOverlay.setTranslationY(header.getTranslationY());
				}
				return;
			default:
				q_2 scroller = (q_2) this.target;
				int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
				int verticalOffset = recyclerView.computeVerticalScrollOffset();
				int thresh = scroller.a;
				int vRange = scroller.s.computeVerticalScrollRange();
				int vExtent = scroller.r;
				// A vertical bar is needed when the range exceeds the extent and the extent
				// reaches the threshold.
				scroller.t = vRange - vExtent > 0 && vExtent >= thresh;
				int hRange = scroller.s.computeHorizontalScrollRange();
				int hExtent = scroller.q;
				scroller.u = hRange - hExtent > 0 && hExtent >= thresh;
				if (scroller.t || scroller.u) {
					if (scroller.t) {
						float f = vExtent;
						// Example: extent 1000, range 4000 and offset 1000 give l = (500 + 1000) *
						// 1000 / 4000 = 375 and k = min(1000, 250) = 250.
						scroller.l = (int) (((f / 2.0f) + verticalOffset) * f / vRange);
						scroller.k = Math.min(vExtent, vExtent * vExtent / vRange);
					}
					if (scroller.u) {
						float f2 = hExtent;
						scroller.o = (int) (((f2 / 2.0f) + horizontalOffset) * f2 / hRange);
						scroller.n = Math.min(hExtent, hExtent * hExtent / hRange);
					}
					int state = scroller.v;
					// f(1) is called when v is 0 or 1. When neither direction is needed, f(0) is
					// called unless v is already 0.
					if (state == 0 || state == 1) {
						scroller.f(1);
					}
				} else if (scroller.v != 0) {
					scroller.f(0);
				}
				return;
		}
	}
}
